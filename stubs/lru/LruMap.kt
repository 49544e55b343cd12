// Stand-in for minidns LruCache's backing LinkedHashMap under an invented name: drops the eldest entry past
// the cache's capacity (512).
package lru

class LruMap(initialCapacity: Int, loadFactor: Float, accessOrder: Boolean, val kind: Int) :
    LinkedHashMap<Any?, Any?>(initialCapacity, loadFactor, accessOrder) {
    /**
     * Capacity is fixed at 512, whatever capacity the minidns cache was built with.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any?, Any?>?) = size > 512
}
