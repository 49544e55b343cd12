// Stand-in for a collections helper: a fixed list of the given values.
package collections

object CollectionUtils {
    @JvmStatic
    fun <T> asList(vararg values: T): List<T> = values.asList()
}
