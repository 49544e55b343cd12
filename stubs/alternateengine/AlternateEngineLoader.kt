// Stand-in for the Sud SDK's alternate (engine 5) loader.
package alternateengine

import primaryengine.EngineLoader

open class AlternateEngineLoader : EngineLoader {
    override fun load(engine: Int, mgId: Long, version: String?, callback: Any?) {}
}
