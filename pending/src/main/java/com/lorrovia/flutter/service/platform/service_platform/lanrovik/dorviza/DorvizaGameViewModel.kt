package com.lorrovia.flutter.service.platform.service_platform.lanrovik.dorviza

import androidx.lifecycle.viewModelScope
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.LanroVikViewModel
import kotlinx.coroutines.launch

class DorvizaGameViewModel(private val language: String, private val userId: String) :
    LanroVikViewModel() {
    var token: String? = null

    init {
        prepare()
    }

    override fun prepare() {
        startBackground()
        // The URL request runs in viewModelScope, so it is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            DorvizaRepository.getGameUrl(language = language, userId = userId)
        }
    }
}
