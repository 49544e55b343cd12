// Stand-in for a pigeon result under an invented name: a success, an exception, or a Flutter error.
package io.flutter.plugins.googlesignin;

public interface u17a8_2 {
    void success(Object result);

    void ᄅ(Exception error);

    void 㨲(Messages$FlutterError error);
}
