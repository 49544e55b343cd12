// Stand-in for the path_provider plugin's pigeon Messages: only its FlutterError.
package io.flutter.plugins.pathprovider;

public class Messages {
    public static class FlutterError extends RuntimeException {
        public final String code;
        public final Object details;

        public FlutterError(String code, String message, Object details) {
            super(message);
            this.code = code;
            this.details = details;
        }
    }
}
