// Stand-in for the google_sign_in plugin's pigeon FlutterError, under the binary name the files
// import: an error with a code, message and details for Dart.
package io.flutter.plugins.googlesignin;

public class Messages$FlutterError extends RuntimeException {
    public final String code;
    public final Object details;

    public Messages$FlutterError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
