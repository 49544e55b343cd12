package app.hotgame

import app.platform.ServicePlatformPlugin
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.hotgame.HotgameViewModel
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh.MeshGameStateHandler as GameTokenCallback
import pigeon.GameType

/**
 * Asks the Flutter side for a HOTGAME token; the reply goes to GameTokenCallback with this model
 * and mode 1.
 */
class HotgameNotifyAction(
    val model: HotgameViewModel,
) {
    fun invoke() {
        ServicePlatformPlugin.pigeonApi?.getGameToken(
            GameType.HOTGAME,
            GameTokenCallback(model, 1)
        )
    }
}
