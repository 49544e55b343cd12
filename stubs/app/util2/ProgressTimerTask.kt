// Stand-in for the flutter_sound player's progress timer task under an invented name: it holds the
// player whose progress DeferredTask kind 5 sends (no timer posts it here).
package app.util2

class ProgressTimerTask(@JvmField val payload: Any)
