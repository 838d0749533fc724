package com.google.firebase.analytics.connector;

import android.os.Bundle;

/**
 * Stand-in for the analytics connector API (no served version fits the handle in a_2): only the
 * nested types that a_2 uses.
 */
public interface AnalyticsConnector {

    interface AnalyticsConnectorHandle {
        void unregister();
    }

    interface AnalyticsConnectorListener {
        void onMessageTriggered(int id, Bundle extras);
    }
}
