// Stand-in for the Sud MGP SDK's ASR implementation base.
package tech.renlefen.mgp.asr.base

import app.match.MatchAsrEvent

abstract class BaseRealSudASRImpl {
    fun setMatchASREvent(event: MatchAsrEvent) {}
}
