// Stand-in for Flutter's loader settings under an invented name (the app bundle path).
package params

class EngineParams {
    class Config {
        @JvmField var bundlePath: Any? = null
    }

    @JvmField val config = Config()
}
