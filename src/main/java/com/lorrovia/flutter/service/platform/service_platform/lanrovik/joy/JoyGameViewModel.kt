/*
 * View model whose constructor calls prepare. prepare runs startBackground and then a
 * viewModelScope coroutine that calls fetchJoyGameToken with appId only. The kind 3 reply handler
 * stores token and calls loadGame.
 */
package com.lorrovia.flutter.service.platform.service_platform.lanrovik.joy

import androidx.lifecycle.viewModelScope
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.LanroVikViewModel
import kotlinx.coroutines.launch

class JoyGameViewModel(
    val appId: String,
    userId: String,
    gameId: String,
    roomId: String?
) : LanroVikViewModel() {
    var token: String? = null

    init {
        prepare()
    }

    override fun prepare() {
        startBackground(this)
        viewModelScope.launch {
            fetchJoyGameToken(appId = appId)
        }
    }
}
