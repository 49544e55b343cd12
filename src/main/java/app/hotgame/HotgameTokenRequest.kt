package app.hotgame

import app.platform.ServicePlatformPlugin
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.hotgame.HotgameViewModel
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh.GameTokenReplyHandler
import pigeon.GameType

/**
 * Asks the Flutter side for a HOTGAME token; the reply goes to GameTokenReplyHandler with this model
 * and mode 1.
 */
class HotgameTokenRequest(
    val model: HotgameViewModel,
) {
    fun invoke() {
        // A null pigeonApi skips the request silently: no token arrives and GameTokenReplyHandler
        // is never called.
        ServicePlatformPlugin.pigeonApi?.getGameToken(
            GameType.HOTGAME,
            GameTokenReplyHandler(model, 1)
        )
    }
}
