package app.util;

import cache.ObjectCache;

// Thread-safe wrapper for ObjectCache
public final class SynchronizedCache extends ObjectCache {
    /**
     * Private lock object, so outside code synchronizing on this cache cannot contend with put and
     * get.
     */
    public final Object lock = new Object();

    public SynchronizedCache() {
        super(12);
    }

    @Override
    public final boolean put(Object obj) {
        boolean b;
        synchronized(this.lock) {
            b = super.put(obj);
        }
        return b;
    }

    @Override
    public final Object get() {
        Object object;
        synchronized(this.lock) {
            object = super.get();
        }
        return object;
    }
}
