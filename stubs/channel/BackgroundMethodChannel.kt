// Stand-in for firebase_messaging's background method channel under an invented name (TaskRunnable
// kind 2, unreached): keeps its handler; no background engine delivers calls here.
package channel

class BackgroundMethodChannel(val executor: Any?, val name: String) {
    var handler: Any? = null

    fun attach(handler: Any?) {
        this.handler = handler
    }
}
