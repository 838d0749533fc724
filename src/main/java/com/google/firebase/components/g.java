package com.google.firebase.components;

import com.google.firebase.inject.Provider;

final class g<T> implements Provider<T> {
    /**
     * Sentinel for "not computed yet", kept apart from null so a null result is cached too.
     */
    private static final Object c = new Object();
    private volatile Object a = c;
    private volatile Provider<T> b;

    g(ComponentFactory<T> componentFactory, ComponentContainer componentContainer) {
        this.b = () -> componentFactory.create(componentContainer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final T get() {
        Object obj = this.a;
        if (obj == c) {
            synchronized (this) {
                // Re-read under the lock, since another thread may have stored the value after the
                // first check.
                obj = this.a;
                if (obj == c) {
                    obj = this.b.get();
                    this.a = obj;
                    // Dropping the factory lets it and its container be collected; b is read only
                    // while a is still the sentinel.
                    this.b = null;
                }
            }
        }
        return (T) obj;
    }
}
