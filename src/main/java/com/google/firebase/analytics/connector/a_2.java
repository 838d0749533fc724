/*
 * Handle bound to one origin in the connector's zzbog map. unregister() checks the origin with
 * zzfc, sends any set listener a last onMessageTriggered(0, null), then removes the entry; an
 * unknown origin only writes a debug log.
 */
package com.google.firebase.analytics.connector;

import android.util.Log;

final class a_2 implements AnalyticsConnector.AnalyticsConnectorHandle {
    private final String origin;
    private final AnalyticsConnectorImpl connector;

    a_2(AnalyticsConnectorImpl analyticsConnectorImpl, String origin) {
        this.connector = analyticsConnectorImpl;
        this.origin = origin;
    }

    @Override
    public final void unregister() {
        if (this.connector.zzfc(this.origin)) {
            AnalyticsConnector.AnalyticsConnectorListener listener = this.connector.zzbog.get(this.origin).getListener();
            if (listener != null) {
                listener.onMessageTriggered(0, null);
            }
            this.connector.zzbog.remove(this.origin);
            return;
        }
        Log.d("FA-C", "No listener registered");
    }
}
