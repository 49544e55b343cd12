// Stand-in for a merged completable result (kotlinx CompletableDeferred-like, as GameDownloadHandler's download callback completes it).
package app.core

open class ProductDetails {
    @Volatile var value: Any? = null
    @Volatile var isCompleted = false

    open fun complete(v: Any?): Boolean {
        if (isCompleted) return false
        value = v
        isCompleted = true
        return true
    }
}
