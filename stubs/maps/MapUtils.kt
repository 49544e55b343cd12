// Stand-in for a map helper under an invented name: a copy of the map with one more entry.
package maps

object MapUtils {
    @JvmStatic
    fun merge(map: Map<*, *>, entry: Pair<*, *>): Map<Any?, Any?> = map + (entry.first to entry.second)
}
