package com.lorrovia.flutter.service.platform.service_platform.lanrovik.dorviza

import app.dorviza.DorvizaTokenRequest

/** Asks Dart for the Dorviza token; the reply lands in the model (token, then loadGame, or an error state). */
object DorvizaRepository {
    /**
     * language and userId are not sent. Only the model goes to the request.
     */
    suspend fun getGameUrl(language: String, userId: String, model: DorvizaGameViewModel) {
        DorvizaTokenRequest(model).notifyFlutter()
    }
}
