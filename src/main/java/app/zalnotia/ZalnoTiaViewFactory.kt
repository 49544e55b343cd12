/*
 * Creates a ZalnoTiaView for each platform view that Flutter requests and hands it the plugin's
 * messenger and assets.
 */
package app.zalnotia

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterAssets
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class ZalnoTiaViewFactory(
    private val binaryMessenger: BinaryMessenger,
    private val flutterAssets: FlutterAssets,
): PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    /**
     * The args from Flutter are decoded by StandardMessageCodec.INSTANCE, which is given in the
     * constructor.
     */
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        val creationParams = args as? Map<String?, Any?>
        return ZalnoTiaView(context, viewId, binaryMessenger, flutterAssets)
    }
}
