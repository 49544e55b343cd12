// Stand-in for the GMS measurement service's task runnable under an invented name (kind 17 is what
// app/bridge/DeferredTask enqueues); measurement is not rebuilt, so it records nothing.
package app.bridge

class DeferredAction(task: Runnable, kind: Int) : Runnable {
    override fun run() {}
}
