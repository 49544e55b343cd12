// Stand-in for a Kotlin stdlib collection helper under an invented name (a copy of the elements as a List).
package kotlin.jvm.internal

object u3050_2 {
    fun <T> 㨲(elements: Iterable<T>): List<T> = elements.toList()
}
