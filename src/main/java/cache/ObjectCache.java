package cache;

/**
 * A pool of at most maxSize objects: put keeps one while there is room, get takes the last one
 * kept, or null.
 */
public class ObjectCache {
    private final Object[] pool;
    private int size;

    public ObjectCache(int maxSize) {
        this.pool = new Object[maxSize];
    }

    public boolean put(Object obj) {
        // A full pool rejects the object and returns false, and the caller keeps it.
        if (this.size == this.pool.length) {
            return false;
        }
        this.pool[this.size++] = obj;
        return true;
    }

    public Object get() {
        if (this.size == 0) {
            return null;
        }
        Object obj = this.pool[--this.size];
        // Clears the slot so that the pool keeps no reference to the object it handed out.
        this.pool[this.size] = null;
        return obj;
    }
}
