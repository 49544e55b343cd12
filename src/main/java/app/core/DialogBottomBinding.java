package app.core;

import android.view.View;

/** View binding of dialog_bottom: the fragment container and the rounded root. */
public final class DialogBottomBinding {
    public final View fragmentContainer;
    public final View root;

    /**
     * Stores both views as given; neither is checked for null here.
     */
    public DialogBottomBinding(View fragmentContainer, View root, int kind, boolean merged) {
        this.fragmentContainer = fragmentContainer;
        this.root = root;
    }
}
