// Stand-in for the Sud MGP SDK's ASR init parameters.
package tech.renlefen.mgp.asr.base.model

import java.lang.ref.WeakReference

class InitASRParamModel {
    @JvmField var iSudFSTAPP: WeakReference<*>? = null
    @JvmField var supportTextLanguageList: List<String>? = null
    @JvmField var supportNumberLanguageList: List<String>? = null
}
