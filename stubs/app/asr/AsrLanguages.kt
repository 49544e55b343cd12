// Stand-in for the Sud MGP SDK's speech recognition (ASR) loader: no languages, no recognizer.
package app.asr

import tech.renlefen.mgp.asr.base.BaseRealSudASRImpl

class AsrLanguages {
    @JvmField var asrImpl: BaseRealSudASRImpl? = null

    fun handleGameASR(state: String?) {}

    companion object {
        @JvmField val TAG = "SudMGP ASR"
        @JvmStatic fun getTextLanguages(): List<String> = emptyList()
        @JvmStatic fun getNumberLanguages(): List<String> = emptyList()
        @JvmStatic fun getAsrType(): Int = 0
    }
}
