// Stand-in for the shared_preferences plugin's Android class (not served): on attach it constructs
// the SharedPreferences-backed async API, which sets up its channels under the suffix
// "shared_preferences"; on detach they are cleared.
package io.flutter.plugins.sharedpreferences

import app.codec.PrefsJsonCodec
import app.prefs.SharedPreferencesBackend
import app.prefs.api.Elements
import io.flutter.embedding.engine.plugins.FlutterPlugin

class SharedPreferencesPlugin : FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        SharedPreferencesBackend(binding.binaryMessenger, binding.applicationContext, PrefsJsonCodec())
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        Elements.register(binding.binaryMessenger, null, "shared_preferences")
    }
}
