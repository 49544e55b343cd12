package gamestate

import com.lorrovia.flutter.service.platform.service_platform.lanrovik.LanroVikViewModel
import kotlinx.coroutines.CoroutineScope

/** startBackground's body: the model goes (back) to loading before it asks for a token. */
class StartBackgroundTask(private val model: LanroVikViewModel, a: Any?, b: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Set directly, so this runs on the main thread only. The loading state carries no
        // message.
        model.stateLiveData.value = InitialState(null)
    }
}
