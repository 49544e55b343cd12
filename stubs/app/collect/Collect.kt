// Stand-ins for Guava's ImmutableList and its builder under invented names.
package app.collect

class ImmutableSeq<E>(private val items: List<E>) : List<E> by items {
    fun iterate(): Iterator<E> = items.iterator()

    companion object {
        @JvmStatic fun <E> empty(): ImmutableSeq<E> = ImmutableSeq(emptyList())
    }
}

/**
 * Holds only strings, unlike Guava's builder, which takes any element type.
 */
class SeqBuilder {
    private val items = ArrayList<String>()

    fun add(item: String) { items.add(item) }
    fun build(): ImmutableSeq<String> = ImmutableSeq(items.toList())
}
