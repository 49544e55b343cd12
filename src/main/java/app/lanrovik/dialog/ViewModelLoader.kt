package app.lanrovik.dialog

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow

import app.platform.BaseFragment

import com.lorrovia.flutter.service.platform.service_platform.lanrovik.LanroVikViewModel

import state.ThrGameStateCollector

/**
 * 协程：ViewModel 加载与状态分发
 * 封装 LanroVik ViewModel 的初始化和事件分发
 */
internal suspend fun loadAndCollectState(
    fragment: LanroVikDialogFragment,
    webFragment: BaseFragment,
) {
    // 未加载则加载；已加载时只重新收集状态
    // Scoped to webFragment under a fixed key, so the same LanroVikViewModel instance is shared
    // with that fragment.
    if (fragment.viewModel == null) fragment.viewModel = ViewModelProvider(webFragment).get(
        "LanroVikFragmentKey",
        LanroVikViewModel::class.java
    )
    // Collecting suspends here until the calling coroutine is cancelled.
    fragment.viewModel?.stateLiveData?.asFlow()?.collect(
        ThrGameStateCollector(fragment, 1)
    )
}
