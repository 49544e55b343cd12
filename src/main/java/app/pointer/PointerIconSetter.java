/*
 * Declares a single method that takes a PointerIcon to apply.
 */
package app.pointer;

import android.view.PointerIcon;

public interface PointerIconSetter {
    void setPointerIcon(PointerIcon icon);
}
