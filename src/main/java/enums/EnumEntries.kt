package enums

/**
 * The entries of an enum, in declaration order, as the enums' getEntries() hand them out.
 */
class EnumEntries<E : Enum<E>>(private val entries: Array<E>) : AbstractList<E>() {
    override val size: Int get() = entries.size

    /**
     * An index outside 0 until size throws from the array access.
     */
    override fun get(index: Int): E = entries[index]
}
