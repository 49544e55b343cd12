package app.joy

import app.platform.ServicePlatformPlugin as FlutterApiHolder
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.joy.JoyGameViewModel
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh.MeshGameStateHandler as GameTokenCallback
import kotlinx.coroutines.CoroutineScope
import pigeon.ServicePlatformFlutterApi as FlutterApi
import pigeon.GameType

class NotifyJoyReadyCoroutine(private val viewModel: JoyGameViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val api: FlutterApi = FlutterApiHolder.pigeonApi ?: return
        val callback = GameTokenCallback(viewModel, 3)
        // The token request goes through the Flutter API; GameTokenCallback receives the reply for
        // the view model.
        api.getGameToken(GameType.JOY, callback)
    }
}
