// Stand-in for webview_flutter's InstanceManager: keeps objects under the ids Dart gave them.
package io.flutter.plugins.webviewflutter

class InstanceManager {
    val instances = HashMap<Long, Any?>()

    fun addDartCreatedInstance(instance: Any?, identifier: Long?) {
        if (identifier != null) instances[identifier] = instance
    }
}
