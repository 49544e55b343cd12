// Stand-in for the Sud MGP SDK's entry point. Not the SDK: init answers success on the main looper,
// loading gives a LoadedGame (a plain view that plays nothing), and the config has no advanced keys.
package tech.renlefen.mgp.core

import android.app.Activity
import tech.renlefen.mgp.base.ThreadUtils

object SudMGP {
    class SudCfg {
        val advancedConfigMap = HashMap<String, String>()
    }

    private val cfg = SudCfg()

    @JvmStatic
    fun getCfg(): SudCfg = cfg

    @JvmStatic
    fun initSDK(activity: Activity, appId: String?, appKey: String?, isTestEnv: Boolean, listener: ISudListenerInitSDK) {
        ThreadUtils.postUITask { listener.onSuccess() }
    }

    @JvmStatic
    fun loadMG(activity: Activity, userId: String, roomId: String, code: String?, mgId: Long, language: String, fsmmg: ISudFSMMG): ISudFSTAPP =
        LoadedGame(activity, userId, roomId, code ?: "", mgId, fsmmg)
}
