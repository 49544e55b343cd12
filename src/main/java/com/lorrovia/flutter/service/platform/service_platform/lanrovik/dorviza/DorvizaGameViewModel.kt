/*
 * View model whose constructor calls prepare. prepare runs startBackground and then launches
 * DorvizaRepository.getGameUrl in viewModelScope, passing itself so the reply can reach it. token
 * is filled by the kind 2 reply handler.
 */
package com.lorrovia.flutter.service.platform.service_platform.lanrovik.dorviza

import androidx.lifecycle.viewModelScope
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.LanroVikViewModel
import kotlinx.coroutines.launch

class DorvizaGameViewModel(val language: String, val userId: String) :
    LanroVikViewModel() {
    var token: String? = null

    init {
        prepare()
    }

    override fun prepare() {
        startBackground(this)
        viewModelScope.launch {
            DorvizaRepository.getGameUrl(language = language, userId = userId, model = this@DorvizaGameViewModel)
        }
    }
}
