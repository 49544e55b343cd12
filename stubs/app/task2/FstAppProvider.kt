// Stand-in for the Sud MGP SDK's game app that can restart its game: not rebuilt. Its app and user ids,
// context, and the executor its tmp-folder cleanup (DeferredTask kind 1) runs on.
package app.task2

import android.content.Context
import app.resource.ResourceHolder
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import tech.renlefen.mgp.core.GameInfo

abstract class FstAppProvider(@JvmField val context: Context, @JvmField val appId: String, @JvmField val userId: Long) {
    @JvmField var loaded = false
    @JvmField var holder: ResourceHolder? = null

    abstract fun startGame(gameInfo: GameInfo?, gameId: String?)

    companion object {
        @JvmField val TAG = "FstAppProvider"
        @JvmField val executor: Executor = Executors.newSingleThreadExecutor()
    }
}
