// Stand-ins for the Sud MGP SDK's game manager and its game-info query under invented names
// (app.bridge.DispatchTask kind 3, which nothing here builds): the last good GameInfo of each game id.
package app.game

import tech.renlefen.mgp.core.GameInfo
import tech.renlefen.mgp.core.ISudListenerGetMGInfo

class GameManager {
    @JvmField val gameInfoCache = HashMap<Long, GameInfo>()
}

class GameInfoQuery(@JvmField val listener: ISudListenerGetMGInfo, @JvmField val gameId: Long, @JvmField val manager: GameManager)
