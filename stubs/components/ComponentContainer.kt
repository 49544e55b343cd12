// Stand-in for Firebase components' ComponentContainer: the set of every component registered for a key.
package components

interface ComponentContainer {
    fun <T> setOf(key: DependencyKey<T>): Set<T>
}
