// Stand-in for the game-state callback of a module not in this tree that GameStateObserver kind 1 forwards to; nothing here builds one.
package webgame

class WebGameStateCallback(private val body: (Any?) -> Any?) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? = body(state)
}
