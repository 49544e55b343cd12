/*
 * Gives game fragments a shared back-button hook and view-model helpers. When the view is created,
 * an always-enabled callback is added to the back dispatcher of the nearest enclosing
 * ComponentDialog, or else of the activity. Each press is forwarded to handleBackPressedEvent,
 * which subclasses override. The companion keys name the arguments that ServicePlatformPlugin
 * packs into each game fragment's Bundle.
 */
package app.platform

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.activity.ComponentDialog

/**
 * Base for game fragments. It routes the back button either to an enclosing ComponentDialog or to
 * the activity.
 */
abstract class BaseFragment:Fragment(){
    /**
     * Created enabled, so once added it takes every back press on its dispatcher; with the empty
     * default below, back does nothing unless a subclass overrides handleBackPressedEvent.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPressedEvent()
        }
    }
    protected open fun handleBackPressedEvent() {

    }
    private var onBackPressedDispatcher: OnBackPressedDispatcher?=null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tying the callback to the view lifecycle removes it when the view is destroyed, and this
        // method adds it again when the view is recreated.
        val lifecycleOwner = viewLifecycleOwner
        var target: Fragment? = this
        var dialog: ComponentDialog? = null
        // Walks up the parent fragments and stops at the first DialogFragment. Only that nearest
        // dialog is checked for being a ComponentDialog.
        while (target?.parentFragment?.also { target = it } != null) {
            // The loop moves target up before this test, so this fragment itself is never checked.
            // For a fragment inside a child of a DialogFragment, the second step lands on the
            // DialogFragment. A non-ComponentDialog leaves dialog null, so the activity is used.
            if (target is DialogFragment) {
                dialog = (target as DialogFragment).dialog as? ComponentDialog
                break
            }
        }
        //根据是否有Dialog来判断返回键逻辑是否给dialog处理.
        onBackPressedDispatcher = if (dialog == null){
            requireActivity().onBackPressedDispatcher.also { it:OnBackPressedDispatcher? ->
                it?.addCallback(lifecycleOwner, backPressedCallback);
            }
        }else{
            dialog.onBackPressedDispatcher.also { it:OnBackPressedDispatcher? ->
                it?.addCallback(lifecycleOwner, backPressedCallback);
            }
        }
    }
    protected fun <T : ViewModel> createViewModel(modelClass: Class<T>, dependencies: ViewModelDependencies): T{
        // Because the key is fixed, a fragment keeps one view model under it, and findViewModel
        // reads the same key from the given fragment.
        return ViewModelProvider(this, ViewModelFactory(dependencies)).get("LanroVikFragmentKey", modelClass);
    }

    protected fun <T : ViewModel> findViewModel(fragment:Fragment, modelClass: Class<T>): T{
        return ViewModelProvider(fragment).get("LanroVikFragmentKey", modelClass);
    }

    companion object{
        const val PARAM_URL ="PARAM_URL"
        const val PARAM_FULL_SCREEN ="PARAM_FULL_SCREEN"
        const val PARAM_USER_ID ="PARAM_USER_ID"
        const val PARAM_APP_ID ="PARAM_APP_ID"
        const val PARAM_GAME_ID ="PARAM_GAME_ID"
        const val PARAM_LANGUAGE ="PARAM_LANGUAGE"
        const val PARAM_ROOM_ID ="PARAM_ROOM_ID"
        const val PARAM_SAFE_HEIGHT ="PARAM_SAFE_HEIGHT"
        const val PARAM_GAME_URL = "PARAM_GAME_URL"
        const val PARAM_CURRENCY_ICON_URL = "PARAM_CURRENCY_ICON_URL"
    }
}
