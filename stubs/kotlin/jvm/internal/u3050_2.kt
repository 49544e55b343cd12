// Stand-in for a Kotlin stdlib collections helper under an invented name: 㨲 = toList.
package kotlin.jvm.internal

object u3050_2 {
    @JvmStatic
    fun <T> 㨲(items: Iterable<T>): List<T> = items.toList()
}
