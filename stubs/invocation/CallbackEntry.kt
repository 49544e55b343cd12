// Stand-in for Flutter's DartCallback under an invented name.
package invocation

import android.content.res.AssetManager
import io.flutter.view.FlutterCallbackInformation

class CallbackEntry(val assets: AssetManager, val bundlePath: String, val info: FlutterCallbackInformation)
