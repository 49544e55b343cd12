// Stand-in for the Sud MGP SDK's game app that can restart its game: not rebuilt.
package app.task2

import app.resource.ResourceHolder
import tech.renlefen.mgp.core.GameInfo

abstract class FstAppProvider {
    @JvmField var loaded = false
    @JvmField var holder: ResourceHolder? = null

    abstract fun startGame(gameInfo: GameInfo?, gameId: String?)
}
