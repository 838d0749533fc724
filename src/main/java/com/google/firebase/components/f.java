/*
 * a() and b() link nodes, but only the dependent side can be unlinked, through c(); f() and g()
 * test each set for emptiness.
 */
package com.google.firebase.components;

import java.util.HashSet;
import java.util.Set;

/**
 * Graph node for one component, holding two separate neighbour sets: dependencies through a() and
 * dependents through b()/c().
 */
final class f {
    /**
     * HashSet keeps each neighbour once, so linking the same node twice has no extra effect.
     */
    private final Set<f> dependencies = new HashSet<>();
    private final Component<?> component;
    private final Set<f> dependents = new HashSet<>();

    f(Component<?> component) {
        this.component = component;
    }

    final void a(f componentNode) {
        this.dependencies.add(componentNode);
    }

    final void b(f componentNode) {
        this.dependents.add(componentNode);
    }

    final void c(f componentNode) {
        this.dependents.remove(componentNode);
    }

    /**
     * Returns the live set, so a caller's changes alter this node.
     */
    final Set<f> d() {
        return this.dependencies;
    }

    final Component<?> e() {
        return this.component;
    }

    final boolean f() {
        return this.dependents.isEmpty();
    }

    final boolean g() {
        return this.dependencies.isEmpty();
    }
}
