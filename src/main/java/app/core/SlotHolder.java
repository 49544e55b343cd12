package app.core;

import android.view.View;

/** View binding of dialog_bottom: the fragment container and the rounded root. */
public final class SlotHolder {
    public final View primary;
    public final View secondary;

    public SlotHolder(View primary, View secondary, int kind, boolean merged) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
