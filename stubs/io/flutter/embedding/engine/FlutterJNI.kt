// Stand-in for Flutter's FlutterJNI: the semantics actions MessageBridge (kind 4) forwards and the surface size
// FlutterRenderer passes on; no engine here, so they are dropped, and no bundle runs.
package io.flutter.embedding.engine

import io.flutter.view.AccessibilityBridge

open class FlutterJNI {
    open fun dispatchSemanticsAction(id: Int, action: AccessibilityBridge.Action) {}
    open fun dispatchSemanticsAction(id: Int, action: AccessibilityBridge.Action, args: Any?) {}
    open fun onSurfaceChanged(width: Int, height: Int) {}
    open fun runBundleAndSnapshotFromLibrary(bundlePath: String, entrypoint: String, library: String, assets: android.content.res.AssetManager, args: List<String>?) {}
}
