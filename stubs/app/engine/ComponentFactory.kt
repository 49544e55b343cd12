// Stand-in for the Flutter engine's FlutterJNI factory under an invented (merged, by kind) name;
// SharedPreferencesBackend's loader-singleton role (variant 0) holds one.
package app.engine

class ComponentFactory(val kind: Int)
