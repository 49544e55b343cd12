// Stand-in for the Sud SDK's Unity service (Unity is not rebuilt): its core path and player.
package tech.renlefen.mgp.engine.hub.real.unitymp.service

import com.unity3d.player.UnityPlayer

open class SudUnityService {
    @JvmField var mCorePath: String? = null
    @JvmField var mUnityPlayer: UnityPlayer? = null

    open fun intentStartUnityPlayerActivity(corePath: String) {}

    companion object {
        @JvmField val _TAG = "SudUnityService"
    }
}
