// Stand-in for the Sud MGP SDK's GameInfo.
package tech.renlefen.mgp.core

open class GameInfo {
    @JvmField var engine: Int = 0
    @JvmField var mgId: Long = 0L
    @JvmField var version: String? = null
}
