// Stand-in for Firebase Performance's frame-metrics recorder under an invented name.
package frames

class ListenerHolder {
    @JvmField val list = ArrayList<java.lang.ref.WeakReference<android.app.Activity>>()
    @JvmField var callback: Any? = null
}
