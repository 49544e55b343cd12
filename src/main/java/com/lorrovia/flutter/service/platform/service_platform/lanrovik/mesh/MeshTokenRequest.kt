package com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh

import kotlinx.coroutines.CoroutineScope
import pigeon.GameType as GamePlatform
import app.platform.ServicePlatformPlugin

/**
 * Asks Flutter for a Mesh game token.
 */
class MeshTokenRequest(private val viewModel: MeshGameViewModel) {
    // Hands the Mesh platform request to Flutter, answering through the view model
    suspend operator fun invoke(scope: CoroutineScope) {
        // If pigeonApi is null, nothing is sent and no reply ever reaches the view model.
        ServicePlatformPlugin.pigeonApi?.getGameToken(
            GamePlatform.MESH,
            GameTokenReplyHandler(viewModel, 0)
        )
    }

}
