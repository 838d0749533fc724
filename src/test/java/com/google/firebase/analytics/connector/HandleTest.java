/*
 * Same-package test that seeds the connector's zzbog map and expects the first unregister of the
 * fiam handle to notify the listener once and remove the key, and a second to only log.
 */
package com.google.firebase.analytics.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HandleTest {

    @Test
    public void unregisterTellsListenerOnceThenOnlyLogs() {
        AnalyticsConnectorImpl connector = new AnalyticsConnectorImpl();
        List<String> told = new ArrayList<>();
        // Each call is recorded as id, space, extras, so 0 null means id 0 and null extras.
        connector.zzbog.put("fiam", () -> (id, extras) -> told.add(id + " " + extras));
        a_2 handle = new a_2(connector, "fiam");
        handle.unregister();
        assertEquals(1, told.size());
        assertEquals("0 null", told.get(0));
        assertFalse(connector.zzbog.containsKey("fiam"));

        handle.unregister();
        assertEquals(1, told.size());
        assertEquals("No listener registered", ShadowLog.getLogsForTag("FA-C").get(0).msg);
    }
}
