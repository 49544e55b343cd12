// Stand-in for a library's activity-state check under an invented name (DispatchRunnable kind 7, unreached).
package activitystate

class ActivityStateChecker(@JvmField val checker: Checker) {
    fun interface Checker {
        fun checkActivityState()
    }
}
