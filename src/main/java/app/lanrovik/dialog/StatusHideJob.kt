/*
 * After a 4000 ms delay, hides the status layout; cancelling during the delay leaves it shown.
 */
package app.lanrovik.dialog

import kotlinx.coroutines.delay

import binding.StatusViewHolder

/**
 * 协程：4秒后自动隐藏状态条
 */
internal suspend fun hideStatusAfterDelay(statusViewHolder: StatusViewHolder) {
    delay(4000)
    statusViewHolder.statusLayout.visibility = android.view.View.GONE
}
