/*
 * Two tests of components-package pieces: one counts how often the lambda given to g runs across
 * two get calls, the other links two f nodes through a, b and c and checks d, f and g after each
 * step.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

public class LibraryPiecesTest {

    @Test
    public void lazyProviderComputesOnceAndCachesNull() {
        // A one-element array lets the lambda change the count, as captured locals must be
        // effectively final.
        int[] calls = {0};
        g<String> lazy = new g<>(container -> {
            calls[0]++;
            return null;
        }, null);
        assertNull(lazy.get());
        assertNull(lazy.get());
        assertEquals(1, calls[0]);
    }

    @Test
    public void graphNodeKeepsItsTwoNeighbourSetsApart() {
        f node = new f(Component.of(String.class, "a"));
        f other = new f(Component.of(String.class, "b"));
        node.a(other);
        assertEquals(Collections.singleton(other), node.d());
        assertTrue(node.f());
        node.b(other);
        assertFalse(node.f());
        node.c(other);
        assertTrue(node.f());
        assertFalse(node.g());
    }
}
