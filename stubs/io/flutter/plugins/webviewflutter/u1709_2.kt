// Stand-in for webview_flutter's InstanceManager: keeps objects under the ids Dart gave them.
package io.flutter.plugins.webviewflutter

class u1709_2 {
    val instances = HashMap<Long, Any?>()

    fun 㨲(id: Long?, instance: Any?) {
        if (id != null) instances[id] = instance
    }
}
