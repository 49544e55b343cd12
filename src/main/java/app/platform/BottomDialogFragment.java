/*
 * Shows its content in a bottom-sheet style dialog. onCreateContentView inflates the dialog_bottom
 * layout, binds its root and inner container, and gives the root a mutated background plus
 * matching clip radii sized by cornerRadius dp. The container's top padding comes from padding,
 * which onCreate sets to 18 dp. Both methods apply that padding only once binding exists.
 */
package app.platform;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;


import androidx.core.content.ContextCompat;
import app.core.DialogBottomBinding;
import app.util.StatusBarUtil;
import app.util2.ReflectUtil;

import com.ropa.royaparty.R;
import com.lorrovia.flutter.service.platform.service_platform.widget.roundlayout.RoundAngleFrameLayout;

public abstract class BottomDialogFragment extends BaseDialogFragment {

    public DialogBottomBinding binding;
    public GradientDrawable background;
    public int padding;
    /**
     * In dp; converted to pixels before it is used for the background and clip radii.
     */
    public int cornerRadius = 20;

    /**
     * Does nothing until onCreateContentView has set binding, or when the root's layout params
     * carry no margins.
     */
    public final void applyTopMargin() {
        if (binding != null) {
            ViewGroup.LayoutParams layoutParams = ((RoundAngleFrameLayout) binding.root).getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = StatusBarUtil.dpToPx(((RoundAngleFrameLayout) binding.root).getContext(), 0);
                ((RoundAngleFrameLayout) binding.root).setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Log.d("FragmentManager", "Setting style and theme for DialogFragment " + this + " to 1, 0");
        }
        // No title and theme 0, matching the log line above.
        setStyle(STYLE_NO_TITLE, 0);
        padding = 18;
        // binding is still null if the content view has not been created yet; onCreateContentView
        // applies the same padding again for that case.
        if (binding != null) {
            ((FrameLayout) binding.fragmentContainer).setPadding(0, StatusBarUtil.dpToPx(requireContext(), padding), 0, 0);
        }

    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_bottom, container, false);
        // A missing container fails here with the resource name in the message, instead of later
        // with a bare cast or null error.
        FrameLayout fragmentContainer = (FrameLayout) ReflectUtil.INSTANCE.findViewByIdRecursive(view, R.id.fragment);
        if (fragmentContainer == null) {
            String resourceName = view.getResources().getResourceName(R.id.fragment);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        RoundAngleFrameLayout root = (RoundAngleFrameLayout) view;
        binding = new DialogBottomBinding(fragmentContainer, root, 25, false);

        // mutate gives this view its own drawable state, so the radii set below do not change
        // other uses of bg_bottom_dialog.
        background = (GradientDrawable) ContextCompat.getDrawable(inflater.getContext(), R.drawable.bg_bottom_dialog).mutate();
        int radiusDp = this.cornerRadius;
        // 顶部两角圆角，底部直角
        if (binding != null) {
            float cornerRadius = StatusBarUtil.dpToPx(requireContext(), radiusDp);
            // The eight values are x and y radius pairs for the top-left, top-right, bottom-right
            // and bottom-left corners, in that order.
            background.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0});
            RoundAngleFrameLayout layout = (RoundAngleFrameLayout) binding.root;
            layout.helper.setRadius(cornerRadius, cornerRadius, 0f, 0f);
            layout.invalidate();
        }
        ((RoundAngleFrameLayout) binding.root).setBackground(background);
        // Must come after the binding assignment above, since applyTopMargin reads binding.
        applyTopMargin();
        if (binding != null) {
            ((FrameLayout) binding.fragmentContainer).setPadding(0, StatusBarUtil.dpToPx(requireContext(), padding), 0, 0);
        }

        return view;
    }
}
