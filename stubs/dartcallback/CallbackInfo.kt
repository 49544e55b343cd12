// Stand-in for Flutter's FlutterCallbackInformation.
package dartcallback

class CallbackInfo(val callbackName: String?, val callbackClassName: String?, val callbackLibraryPath: String?)
