// Stand-ins under invented names for app.bridge.DispatchTask's owners (nothing here builds them): the
// measurement service's wrapper holding the service (kind 1) and the Sud SDK's game-info callback (kind 4).
package app.bridge

import tech.renlefen.mgp.core.GameInfo

class ServiceHolder(@JvmField val service: Any?)

interface GameInfoCallback {
    fun onSuccess(gameInfo: GameInfo?)
    fun onFailure(retCode: Int, retMsg: String?)
}
