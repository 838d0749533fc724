package com.google.firebase.components;

import com.google.firebase.inject.Provider;

final class g<T> implements Provider<T> {
    /**
     * Sentinel for "not computed yet", kept apart from null so a null result is cached too.
     */
    private static final Object UNINITIALIZED = new Object();
    private volatile Object instance = UNINITIALIZED;
    private volatile Provider<T> provider;

    g(ComponentFactory<T> componentFactory, ComponentContainer componentContainer) {
        this.provider = () -> componentFactory.create(componentContainer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final T get() {
        Object obj = this.instance;
        if (obj == UNINITIALIZED) {
            synchronized (this) {
                // Re-read under the lock, since another thread may have stored the value after the
                // first check.
                obj = this.instance;
                if (obj == UNINITIALIZED) {
                    obj = this.provider.get();
                    this.instance = obj;
                    // Dropping the factory lets it and its container be collected; provider is read
                    // only while instance is still the sentinel.
                    this.provider = null;
                }
            }
        }
        return (T) obj;
    }
}
