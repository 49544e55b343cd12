// Stand-in for the Sud SDK's load listener: page progress and game-info results.
package listener

import gamecallback.GameCallback

interface ProgressListener {
    fun onPageProgress(progress: Long, total: Long)
    fun sendResult(s: String?, result: GameCallback?)
    fun storeValue(code: Int, s: String?, callback: GameCallback?)
}
