// Stand-in for the activity type Firebase Auth's process-death cleanup is handed, under an invented name: a
// FragmentActivity (served).
package androidx.fragment.app

open class u37cb_2 : FragmentActivity()
