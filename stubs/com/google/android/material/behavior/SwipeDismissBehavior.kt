// Stand-in for Material's SwipeDismissBehavior (not served): the swipe direction, listener and dismiss check.
package com.google.android.material.behavior

import android.view.View

open class SwipeDismissBehavior<V : View> {
    @JvmField var swipeDirection = 2
    @JvmField var listener: Any? = null

    open fun canSwipeDismissView(view: View): Boolean = true
}
