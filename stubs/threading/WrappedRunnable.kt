// Stand-in for Play Billing's wrapped thread body under an invented name: runs the runnable it wraps.
package threading

class WrappedRunnable(val runnable: Runnable, val kind: Int) : Runnable {
    override fun run() = runnable.run()
}
