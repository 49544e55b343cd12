package app.joy

import app.platform.ServicePlatformPlugin as FlutterApiHolder
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.joy.JoyGameViewModel
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh.GameTokenReplyHandler
import kotlinx.coroutines.CoroutineScope
import pigeon.ServicePlatformFlutterApi as FlutterApi
import pigeon.GameType

class JoyTokenRequest(private val viewModel: JoyGameViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no Flutter API attached it returns at once: no token is requested and the view
        // model gets no reply.
        val api: FlutterApi = FlutterApiHolder.pigeonApi ?: return
        val callback = GameTokenReplyHandler(viewModel, 3)
        // The token request goes through the Flutter API; GameTokenReplyHandler receives the reply for
        // the view model.
        api.getGameToken(GameType.JOY, callback)
    }
}
