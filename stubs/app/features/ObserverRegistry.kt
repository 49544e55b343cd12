// Stand-in for Facebook SDK's exception observers under an invented name: the list and whether it started.
package app.features

import app.common.ExceptionObserver

object ObserverRegistry {
    @JvmStatic val observers = ArrayList<ExceptionObserver>()
    @JvmStatic var started = false

    @JvmStatic
    fun start() {
        started = true
    }
}
