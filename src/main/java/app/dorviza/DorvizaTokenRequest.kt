package app.dorviza

import app.platform.ServicePlatformPlugin
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.dorviza.DorvizaGameViewModel
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh.GameTokenReplyHandler
import pigeon.GameType

class DorvizaTokenRequest(val viewModel: DorvizaGameViewModel){

    /**
     * Suspends while Flutter is asked for a Dorviza game token, which is handed to a
     * GameTokenReplyHandler bound to this view model.
     */
    suspend fun notifyFlutter(){
        // With pigeonApi null nothing is asked and no reply handler runs; the call returns without
        // a token.
        ServicePlatformPlugin.pigeonApi?.getGameToken(GameType.DORVIZA, GameTokenReplyHandler(viewModel, 2))
    }
}
