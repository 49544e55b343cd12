/*
 * Runs loadAndCollectState each time owner reaches RESUMED, cancels it when owner drops below
 * RESUMED, and returns once owner is destroyed; a null owner throws.
 */
package app.lanrovik.dialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import app.platform.BaseFragment

/**
 * 协程：收集 ViewModel 状态
 */
internal suspend fun collectViewModelState(
    owner: LifecycleOwner?,
    dialog: LanroVikDialogFragment,
    webFragment: BaseFragment,
) {
    // 使用 repeatOnLifecycle 确保生命周期安全
    owner!!.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        loadAndCollectState(dialog, webFragment)
    }
}
