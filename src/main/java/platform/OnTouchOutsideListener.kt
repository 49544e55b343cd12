package platform

/** Set on DialogFragmentLayout: a tap outside the content goes to [target], the dialog fragment. */
class OnTouchOutsideListener(val target: Any)
