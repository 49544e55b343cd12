package gamestate

import com.lorrovia.flutter.service.platform.service_platform.lanrovik.LanroVikViewModel
import kotlinx.coroutines.CoroutineScope
import state.NavigationEvent

/** loadGame's body: everything the page needs is there, so the game fragment may open it. */
class LoadGameTask(private val model: LanroVikViewModel, a: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Setting value directly, not postValue, means this must run on the main thread.
        model.stateLiveData.value = NavigationEvent.Ready
    }
}
