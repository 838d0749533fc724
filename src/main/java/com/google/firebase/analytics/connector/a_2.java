package com.google.firebase.analytics.connector;

import android.util.Log;

/**
 * Handle bound to one key in the connector's listener map; unregistering twice only logs the
 * second time.
 */
final class a_2 implements AnalyticsConnector.AnalyticsConnectorHandle {
    private final String a;
    private final AnalyticsConnectorImpl b;

    a_2(AnalyticsConnectorImpl analyticsConnectorImpl, String str) {
        this.b = analyticsConnectorImpl;
        this.a = str;
    }

    @Override
    public final void unregister() {
        // The listener is told with code 0 and a null payload before its entry is removed.
        if (this.b.zzfc(this.a)) {
            AnalyticsConnector.AnalyticsConnectorListener listener = this.b.zzbog.get(this.a).getListener();
            if (listener != null) {
                listener.onMessageTriggered(0, null);
            }
            this.b.zzbog.remove(this.a);
            return;
        }
        Log.d("FA-C", "No listener registered");
    }
}
