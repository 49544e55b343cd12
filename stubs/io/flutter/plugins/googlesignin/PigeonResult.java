// Stand-in for a pigeon result: a success, an exception, or a Flutter error.
package io.flutter.plugins.googlesignin;

public interface PigeonResult {
    void success(Object result);

    void error(Exception error);

    void flutterError(Messages$FlutterError error);
}
