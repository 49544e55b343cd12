package app.dorviza

import app.platform.ServicePlatformPlugin
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.dorviza.DorvizaGameViewModel
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh.MeshGameStateHandler as MeshTokenHandler
import pigeon.GameType

class DorvizaFlutterNotifier(val viewModel: DorvizaGameViewModel){

    /**
     * Suspends while Flutter is asked for a Dorviza game token, which is handed to a
     * MeshTokenHandler bound to this view model.
     */
    suspend fun notifyFlutter(){
        ServicePlatformPlugin.pigeonApi?.getGameToken(GameType.DORVIZA, MeshTokenHandler(viewModel, 2))
    }
}
