/*
 * Runs each put and get on the superclass while holding one shared lock object, so two threads
 * never run these calls at once; the cache is built with argument 12.
 */
package app.util;

import cache.ObjectCache;

// Thread-safe wrapper for ObjectCache
public final class SynchronizedCache extends ObjectCache {
    public final Object lock = new Object();

    public SynchronizedCache() {
        super(12);
    }

    @Override
    public final boolean put(Object obj) {
        synchronized(this.lock) {
            return super.put(obj);
        }
    }

    @Override
    public final Object get() {
        synchronized(this.lock) {
            return super.get();
        }
    }
}
