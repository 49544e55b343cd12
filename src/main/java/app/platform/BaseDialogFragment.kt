/*
 * Hosts subclass content inside a shared full-window frame with a scrim mask, and handles back
 * presses, outside taps and window setup for the dialog. When the fragment is shown as a dialog,
 * DialogFragment's inflater step runs onCreateDialog first. That builds a ComponentDialog,
 * registers the back callback on the dialog's dispatcher and configures the window. onCreateView
 * then inflates the frame in that dialog's context. When the fragment is embedded in a container,
 * the callback goes on the activity's dispatcher at attach instead, and subclasses supply content
 * through onCreateContentView and tune behaviour through the open flags and
 * isDismissOnBackPressed.
 */
package app.platform

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import platform.OnTouchOutsideListener
import com.ropa.royaparty.R
import com.lorrovia.flutter.service.platform.service_platform.DialogFragmentLayout

abstract class BaseDialogFragment : DialogFragment(), DialogInterface.OnShowListener {

    private var dialogLayout: DialogFragmentLayout? = null
    protected var maskView: View? = null
    /**
     * Holds the dispatcher the callback was added to, which handleBackPress re-sends the press
     * through; it stays null when neither registration branch ran.
     */
    private var onBackPressedDispatcher: OnBackPressedDispatcher? = null
    /**
     * Read only inside onCreateView, so changing it after the view exists leaves the mask as it
     * is.
     */
    open var dimBackground: Boolean = true
    /**
     * Used twice: by the dialog window's own outside-touch cancel and by the frame's touch
     * handling, where DialogTouchListener checks it again before dismissing.
     */
    open val canceledOnTouchOutside: Boolean = true
    open val edgeToEdge: Boolean = true

    /**
     * Enabled from the start, so once registered it intercepts every back press until
     * handleBackPress turns it off.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPress()
        }
    }

    final override fun onCancel(dialog: DialogInterface) {
    }

    /**
     * super is still called because DialogFragment prepares the dialog there, and its returned
     * inflater is discarded. Inflating from the dialog's context gives views the dialog theme;
     * without a dialog, the activity inflater is themed with this fragment's theme instead.
     */
    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        super.onGetLayoutInflater(savedInstanceState)
        val dialog = dialog
        return if (dialog != null) {
            LayoutInflater.from(dialog.context)
        } else {
            LayoutInflater.from(requireActivity())
                .cloneInContext(ContextThemeWrapper(requireActivity(), theme))
        }
    }

    final override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    final override fun onShow(dialog: DialogInterface) {
    }

    // Adds the dialog in its own transaction without a tag.
    final override fun show(manager: FragmentManager, tag: String?) {
        show(manager.beginTransaction(), null)
    }

    /**
     * Returning false makes handleBackPress do nothing while the callback stays enabled, so the
     * press is consumed and the dialog stays open.
     */
    protected open fun isDismissOnBackPressed(): Boolean {
        return true
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the embedded case can register here, because for a shown dialog no dialog exists
        // yet and registration waits for onCreateDialog.
        updateBackPressCallback()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    /**
     * onCreateView adds the returned view to the frame itself, so inflate it without attaching it;
     * null adds nothing.
     */
    protected open fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup): View? {
        return null
    }

    /**
     * Registering with this fragment as owner ties the callback to the fragment's lifecycle.
     * DialogFragment settles showsDialog only in onCreate, from the container id, so at attach an
     * embedded fragment is told by its id.
     */
    private fun updateBackPressCallback(dialog: ComponentDialog? = null) {
        // Example: shown with show(), id is 0 and showsDialog is true, so the onAttach call
        // registers nothing and the later call from onCreateDialog uses the dialog's dispatcher;
        // added to a container, id is non-zero and the activity's dispatcher is used.
        if (!showsDialog || id != 0) {
            this.onBackPressedDispatcher =
                requireActivity().onBackPressedDispatcher.also {
                    it.addCallback(
                        owner = this, onBackPressedCallback = backPressedCallback
                    )
                }
        } else if (dialog != null) {
            this.onBackPressedDispatcher =
                dialog.onBackPressedDispatcher.also {
                    it.addCallback(
                        owner = this, onBackPressedCallback = backPressedCallback
                    )
                }
        }
    }

    /**
     * Disabling first keeps the re-sent press from coming back to this callback, so it reaches the
     * next enabled callback or the dispatcher's fallback; the callback is not re-enabled
     * afterwards.
     */
    internal fun handleBackPress() {
        if (isDismissOnBackPressed()) {
            backPressedCallback.isEnabled = false
            onBackPressedDispatcher?.onBackPressed()
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The frame is returned as the fragment view, and the content goes inside its
        // dialog_fragment_layout child.
        val rootView = inflater.inflate(R.layout.dialog_fragment, container, false) as ViewGroup
        dialogLayout = rootView.findViewById(R.id.dialog_fragment_layout)
        maskView = dialogLayout?.maskView
        // When the theme lacks scrimBackground the drawable is null and the mask keeps its layout
        // background; the typed array is recycled right after the single read.
        val typedArray =
            requireContext().theme.obtainStyledAttributes(intArrayOf(R.attr.scrimBackground))
        val drawable = typedArray.getDrawable(0)
        typedArray.recycle()
        if (drawable != null) {
            maskView?.background = drawable
        }
        // Content is added after the mask, so it draws above it and is checked first when
        // DialogTouchListener scans children from the top.
        onCreateContentView(inflater = inflater, container = dialogLayout!!)?.let {
            dialogLayout?.addView(it)
        }
        // Runs after the scrim is applied, so dimBackground false overrides any theme drawable.
        if (!this.dimBackground) {
            maskView?.setBackgroundColor(Color.TRANSPARENT)
        }
        dialogLayout?.setTouchAble(canceledOnTouchOutside)
        // The fragment is passed as the listener target, and DialogTouchListener casts it back to
        // BaseDialogFragment to dismiss it.
        dialogLayout?.setOnTouchOutsideListener(OnTouchOutsideListener(this))
        return rootView
    }

    /**
     * A ComponentDialog has its own back dispatcher, which is why the callback is registered on it
     * here rather than on the activity's.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?) =
        ComponentDialog(requireContext(), theme).apply {
            this@BaseDialogFragment.updateBackPressCallback(this)
            val window = window
            if (!edgeToEdge) {
                // The window does not move for the keyboard.
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            } else {
                // The edge-to-edge branch asserts that a window exists, while the other branch
                // tolerates a missing one.
                window!!
                WindowCompat.setDecorFitsSystemWindows(window, false)
                // With decor fitting turned off, insets reach the content.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                // On API 30 and up the window may also draw into short-edge display cutouts.
                if (Build.VERSION.SDK_INT >= 30) {
                    window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
            }
            setCanceledOnTouchOutside(canceledOnTouchOutside)
            // Both listeners are this fragment, so onShow and DialogFragment's dismiss handling
            // run for this dialog.
            setOnShowListener(this@BaseDialogFragment)
            setOnDismissListener(this@BaseDialogFragment)
        }
}
