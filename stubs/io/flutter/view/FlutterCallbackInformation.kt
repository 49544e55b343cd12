// Stand-in for Flutter's FlutterCallbackInformation: no Dart callbacks are registered here.
package io.flutter.view

class FlutterCallbackInformation(@JvmField val callbackName: String, @JvmField val callbackClassName: String, @JvmField val callbackLibraryPath: String) {
    companion object {
        /**
         * Always null here; Flutter looks the handle up in the engine.
         */
        @JvmStatic
        fun lookupCallbackInformation(handle: Long): FlutterCallbackInformation? = null
    }
}
