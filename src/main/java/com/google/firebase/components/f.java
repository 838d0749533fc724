package com.google.firebase.components;

import java.util.HashSet;
import java.util.Set;

/**
 * Graph node for one component, holding two separate neighbour sets: b through a() and c through
 * b()/c().
 */
final class f {
    private final Set<f> b = new HashSet<>();
    private final Component<?> a;
    private final Set<f> c = new HashSet<>();

    f(Component<?> component) {
        this.a = component;
    }

    final void a(f componentNode) {
        this.b.add(componentNode);
    }

    final void b(f componentNode) {
        this.c.add(componentNode);
    }

    final void c(f componentNode) {
        this.c.remove(componentNode);
    }

    /**
     * Returns the live set, not a copy, so a caller's edits change this node.
     */
    final Set<f> d() {
        return this.b;
    }

    final Component<?> e() {
        return this.a;
    }

    /**
     * True once every node added through b() has been removed through c().
     */
    final boolean f() {
        return this.c.isEmpty();
    }

    final boolean g() {
        return this.b.isEmpty();
    }
}
