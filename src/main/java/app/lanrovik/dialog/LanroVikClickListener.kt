/*
 * Routes clicks on a dialog view by action code: BACK_ACTION (0) calls the fragment's
 * handleBackPress, and any other code calls prepare on its view model when one is set.
 */
package app.lanrovik.dialog

import android.view.View

/**
 * LanroVikDialogFragment 的点击监听器
 * 用于处理对话框内的各种点击事件
 */
internal class LanroVikClickListener(
    private val fragment: LanroVikDialogFragment,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            BACK_ACTION -> {
                // 返回操作
                fragment.handleBackPress()
            }
            else -> {
                // 交由 ViewModel 处理
                fragment.viewModel?.prepare()
            }
        }
    }

    companion object {
        /** 返回操作 */
        const val BACK_ACTION = 0
    }
}
