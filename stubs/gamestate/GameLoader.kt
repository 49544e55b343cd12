// Stand-in for the Sud SDK's game loader: active flag, the two engine loaders, error record.
package gamestate

open class GameLoader {
    class Engines {
        @JvmField var primary: Any? = null
        @JvmField var secondary: Any? = null
    }

    @JvmField var active: Boolean = false
    @JvmField val engines = Engines()
    @JvmField var lastError: String? = null

    open fun recordError(code: Int, s: String?) {
        lastError = "$code:$s"
    }
}
