package app.core

/**
 * Merged by kind: 13 holds a view model's String constructor arguments (the Dorviza game's language
 * and user id); otherwise a completable result that GameDownloadHandler's download callback completes.
 */
open class ProductDetails() : app.platform.ViewModelDependencies {
    private var strings: List<String?> = emptyList()

    // Kind 13 of the merged class: a view model's String constructor arguments (DorvizaGameViewModel's language, userId).
    constructor(kind: Int, vararg strings: String?) : this() {
        this.strings = strings.toList()
    }

    /**
     * One String type per argument, so types and args always have the same length.
     */
    override fun types(): List<Class<*>> = strings.map { String::class.java }

    override fun args(): List<Any?> = strings

    @Volatile var value: Any? = null
    @Volatile var isCompleted = false

    /**
     * Completes at most once: later calls return false and leave value unchanged.
     */
    open fun complete(v: Any?): Boolean {
        if (isCompleted) return false
        value = v
        isCompleted = true
        return true
    }
}
