// Stand-in for the Sud SDK's engine loaders (the interface and the primary one).
package primaryengine

interface EngineLoader {
    fun load(engine: Int, mgId: Long, version: String?, callback: Any?)
}

open class PrimaryEngineLoader : EngineLoader {
    override fun load(engine: Int, mgId: Long, version: String?, callback: Any?) {}
}
