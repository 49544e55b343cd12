package app.cache

/** A small in-memory LRU cache of maxSize entries. */
class LruCache(maxSize: Int) : android.util.LruCache<Any, Any>(maxSize)
