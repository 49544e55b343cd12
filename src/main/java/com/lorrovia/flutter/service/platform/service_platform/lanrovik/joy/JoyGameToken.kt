package com.lorrovia.flutter.service.platform.service_platform.lanrovik.joy

import app.joy.JoyTokenRequest
import kotlinx.coroutines.coroutineScope

/** Asks Dart for the Joy token; the reply lands in the model. */
suspend fun JoyGameViewModel.fetchJoyGameToken(appId: String) = coroutineScope {
    // coroutineScope returns only after the work the request launches has finished. appId is not
    // used.
    JoyTokenRequest(this@fetchJoyGameToken).invoke(this)
}
