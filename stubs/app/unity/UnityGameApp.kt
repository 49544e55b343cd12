// Stand-in under an invented name for a type app.bridge.CapabilityMapper names (no job builds it): the Sud SDK's Unity game app (the Unity engine is not rebuilt).
package app.unity

import app.callback.StateResultCallback

class UnityGameApp {
    @JvmField var released = false
    @JvmField var mgId = 0L
    @JvmField var unityFrameworkType = 0
    @JvmField var gamePath: String? = null

    fun notifyStateChange(state: String, dataJson: String, callback: StateResultCallback) {}

    companion object {
        const val TAG = "UnityGameApp"
    }
}
