package com.lorrovia.flutter.service.platform.service_platform.lanrovik.hotgame

import androidx.lifecycle.viewModelScope
import app.hotgame.HotgameTokenRequest
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.LanroVikViewModel
import kotlinx.coroutines.launch

class HotgameViewModel(val appId: String, val language: String, val userId: String) : LanroVikViewModel() {
    var token : String? = null

    init {
        // Runs at construction, so the setup starts as soon as the model exists.
        prepare()
    }

    override fun prepare() {
        // Runs before the coroutine starts, so it runs ahead of parameter creation.
        startBackground(this)
        viewModelScope.launch {
            val create = HotgameParams.from {
                this.appId = this@HotgameViewModel.appId
                this.language = this@HotgameViewModel.language
                this.userId = this@HotgameViewModel.userId
            }.create();
            // A null or empty result stops here and no token request is launched.
            if (!create.isNullOrEmpty()) {
                val notify = HotgameTokenRequest(this@HotgameViewModel)
                // The token request runs in a child launch in the same scope.
                viewModelScope.launch { notify.invoke() }
            }
        }
    }
}
