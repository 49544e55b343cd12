package app.hotgame

import androidx.lifecycle.lifecycleScope
import state.PageState.STATE_LOADED as ReadyState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WebBridgeCallback(
    val webFragment: HotgameWebFragment,
    val type: Int,
) : () -> Unit {
    /**
     * Type 0 marks the game ready through the view model's state; any other type launches
     * HotgameCoroutine(2) on the main thread.
     */
    override fun invoke() {
        when(type){
            0 -> {
                // postValue is used because the JS bridge may call in from a non-main thread.
                webFragment.gameViewModel.stateLiveData.postValue(ReadyState)
            }

            else -> {
                // Tied to the fragment's lifecycleScope, so the coroutine is cancelled when that
                // lifecycle is destroyed.
                webFragment.lifecycleScope.launch(Dispatchers.Main, block = HotgameCoroutine(2, null))
            }
        }
    }
}
