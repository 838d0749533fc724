package com.google.firebase.analytics.connector;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the analytics connector (no served version fits the handle in a_2): only the
 * registrations by origin that a_2 reads and removes.
 */
public class AnalyticsConnectorImpl implements AnalyticsConnector {

    /** Registrations by origin. */
    final Map<String, Registration> zzbog = new ConcurrentHashMap<>();

    /** Whether a listener is registered under the origin. */
    boolean zzfc(String origin) {
        return origin != null && zzbog.containsKey(origin);
    }

    interface Registration {
        AnalyticsConnectorListener getListener();
    }
}
