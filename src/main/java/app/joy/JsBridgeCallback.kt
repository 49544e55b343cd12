/*
 * Runs a page-triggered action for JoyWebFragment, either launching background work tied to the
 * fragment's lifecycle or reporting that the game was closed.
 */
package app.joy

import androidx.lifecycle.lifecycleScope
import state.NavigationEvent.Closed as GameClosed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * JS桥回调。kind = 0: 在IO调度器上启动 JoyReadyBlock; 其他: 发布 GameClosed 状态 (arity 0)
 */
class JsBridgeCallback(private val fragment: JoyWebFragment,
                                       private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            fragment.lifecycleScope.launch(
                Dispatchers.IO,
                block = JoyReadyBlock(2, null)
            )
        } else {
            // postValue lets this run from a non-main thread, and observers receive the value on
            // the main thread.
            fragment.gameViewModel.stateLiveData.postValue(GameClosed)
        }
    }
}
