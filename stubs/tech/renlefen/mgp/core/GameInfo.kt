// Stand-in for the Sud MGP SDK's GameInfo (with its Unity framework type).
package tech.renlefen.mgp.core

open class GameInfo {
    @JvmField var engine: Int = 0
    @JvmField var mgId: Long = 0L
    @JvmField var version: String? = null
    @JvmField var unityFrameworkType: Int = 0
}
