// Stand-in for a library's reserved-key pool under an invented name: keeps key/value pairs up to
// its capacity in characters.
package app.pool

class ByteBufferPool(private val capacity: Int) {
    private val entries = LinkedHashMap<String?, String?>()

    fun reserve(key: String?, value: String?): Boolean {
        val size = entries.entries.sumOf { (it.key?.length ?: 0) + (it.value?.length ?: 0) }
        if (size + (key?.length ?: 0) + (value?.length ?: 0) > capacity) return false
        entries[key] = value
        return true
    }
}
