// Stand-in for Flutter's DartExecutor under an invented name: no Dart runs here.
package dart

class BundleExecutor(@JvmField val jni: Any?) {
    @JvmField var running = false
}
