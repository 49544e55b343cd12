// Stand-in for Firebase components' Qualified: a key naming a component type.
package components

/**
 * Keys of one type aren't equal here, unlike Firebase's Qualified.
 */
class DependencyKey<T>(val type: Class<T>) {
    companion object {
        @JvmStatic
        fun <T> of(type: Class<T>): DependencyKey<T> = DependencyKey(type)
    }
}
