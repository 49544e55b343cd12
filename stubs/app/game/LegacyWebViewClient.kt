// Stand-in under an invented name for a type app.bridge.CapabilityMapper names (no job builds it): the Sud SDK's game loader that preloads game info and hands it to its engine with the loaded game info (no engine is rebuilt).
package app.game

class LegacyWebViewClient {
    class Engine {
        fun forwardToEngine(engine: Int, load: EngineLoad) {}
    }

    @JvmField var isReady = false
    @JvmField val primary = Engine()

    fun onError(retCode: Int, retMsg: String?) {}

    companion object {
        const val TAG = "SudGameLoader"
    }
}

class EngineLoad(@JvmField val kind: Int, @JvmField val client: Any?, @JvmField val gameInfo: Any?)
