/*
 * Hosts a game web fragment inside a bottom dialog and connects the dialog to that fragment's view
 * model. The constructor stores the fragment and a full-height flag. onCreateContentView inflates
 * the container and, when the flag is set, stretches the web area to its parent. onViewCreated
 * sends root clicks to handleBackPress, starts state collection whenever the web fragment gets a
 * view, and then adds the fragment as a child. Back presses show an exit confirmation, and
 * closeGame fades the content out before dismissing.
 */
package app.lanrovik.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import anim.AnimatorEndListener

import app.bridge.AlertDialogConfig
import app.core.DialogBinding
import app.platform.BaseFragment
import app.platform.BottomDialogFragment

import com.ropa.royaparty.R
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.LanroVikViewModel

import listener.DialogClickListener
import ui.tip.TipDialog
import app.util.StatusBarUtil

/**
 * 三方游戏对话框片段
 *
 * 用于在对话框中显示三方游戏内容。
 *
 */
internal class LanroVikDialogFragment : BottomDialogFragment {

    /** Fragment 绑定 */
    internal lateinit var binding: DialogBinding

    /** Web Fragment 引用 */
    private var webFragment: BaseFragment? = null

    /** 是否全高显示 */
    private var fullHeight: Boolean = false

    /** ViewModel 实例 */
    var viewModel: LanroVikViewModel? = null

    /**
     * 创建三方游戏对话框
     *
     * @param fragment Web Fragment 引用
     * @param fullHeight 是否全高显示
     */
    internal constructor(
        fragment: BaseFragment?,
        fullHeight: Boolean,
    ) : super() {
        webFragment = fragment
        this.fullHeight = fullHeight
    }

    /**
     * 初始化设置
     */
    init {
        // 关闭对话框的遮罩并淡出
        if (dimBackground) {
            // The init block runs after the superclass constructor and before the constructor
            // body, so webFragment and fullHeight are still unset here; maskView, if present,
            // fades to transparent over 120 ms.
            dimBackground = false
            maskView?.animate()
                ?.setListener(AnimatorEndListener(this, 2))
                ?.alpha(0.0f)
                ?.setDuration(120)
                ?.start()
        }
    }

    /**
     * 是否在按返回键时关闭（弹出退出确认框，不直接关闭）
     */
    override fun isDismissOnBackPressed(): Boolean {
        // Returns false so back never closes the dialog directly; the user's choice in the tip
        // dialog goes to DialogClickListener with code 7.
        val context: Context = requireContext()
        val config = AlertDialogConfig()
        config.message = context.getString(R.string.k_exit)
        config.listener = DialogClickListener(this, 7)
        val dialog = TipDialog(context, 0)
        dialog.config = config
        dialog.hostContext = context
        dialog.content = config.message as String
        dialog.cancelText = context.getString(R.string.k_cancel)
        dialog.confirmText = context.getString(R.string.k_confirm)
        dialog.clickListener = config.listener as DialogClickListener
        dialog.showCancelButton = true
        dialog.setCancelable(false)
        dialog.autoDismiss = true
        dialog.show()
        return false
    }

    /**
     * Activity 创建后回调
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // 设置顶部填充
        padding = 0
        (this as BottomDialogFragment).binding?.root?.setPadding(
            0,
            StatusBarUtil.getStatusBarPadding(requireContext(), padding),
            0,
            0
        )

        applyTopMargin()
    }

    /**
     * View 创建后回调
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Clicking the root runs handleBackPress. The observer is bound to this dialog's lifecycle
        // and launches collectViewModelState in this dialog's scope for each non-null view owner
        // the web fragment reports, so a recreated web view starts a new collection.
        super.onViewCreated(view, savedInstanceState)

        // 设置根视图点击监听
        binding.getRoot().setOnClickListener(
            LanroVikClickListener(
                fragment = this,
                action = LanroVikClickListener.BACK_ACTION
            )
        )

        // 监听订单回调
        // While the game fragment's view lives, collect its view model's state.
        webFragment?.viewLifecycleOwnerLiveData?.observe(this) { owner ->
            if (owner != null) lifecycleScope.launch { collectViewModelState(owner, this@LanroVikDialogFragment, webFragment!!) }
        }

        // 添加 Web Fragment
        webFragment?.let { fragment ->
            val transaction = childFragmentManager.beginTransaction()
            // The child fragment's view is placed in v_web_layout; commit is asynchronous, so its
            // view owner reaches the observer above later.
            transaction.add(R.id.v_web_layout, fragment)
            transaction.commit()
        }
    }

    /** The game closed: fades the whole content out over 250 ms and closes the dialog after the fade. */
    internal fun closeGame() {
                binding.getRoot().animate()
                    .alpha(0.0f)
                    .setDuration(250)
                    .withEndAction { dismiss() }
                    .start()
    }

    /**
     * 创建内容视图
     */
    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
    ): View {
        val view = inflater.inflate(
            R.layout.dialog_thr_game_container,
            container,
            false
        )

        // binding is lateinit and both onViewCreated and closeGame read it, so it must be assigned
        // here before they run.
        binding = DialogBinding.bind(view)

        // Without fullHeight, the web area keeps the height given in the layout file.
        if (fullHeight) {
            val params = binding.vWebLayout.getLayoutParams() as ViewGroup.LayoutParams
            params.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT
            binding.vWebLayout.setLayoutParams(params)
        }

        return binding.getRoot()
    }

}
