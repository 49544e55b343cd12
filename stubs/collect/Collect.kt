// Stand-in for kotlin.collections helpers (decompiled names): toCollection, last, listOf, mapCapacity.
package collect

object ArrayCollect {
    @JvmStatic
    fun <T, C : MutableCollection<in T>> toCollection(elements: Array<out T>, c: C): C = elements.toCollection(c)
}

object Iterables {
    @JvmStatic
    fun last(list: List<*>): Any? = list.last()
}

object Lists {
    @JvmStatic
    fun <T> listOf(elements: Array<out T>): List<T> = elements.asList()
}

object Maps {
    @JvmStatic
    fun mapCapacity(n: Int): Int = if (n < 3) n + 1 else if (n < (1 shl 30)) (n / 0.75f + 1f).toInt() else Int.MAX_VALUE
}
