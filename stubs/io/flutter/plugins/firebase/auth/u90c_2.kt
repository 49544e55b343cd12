// Stand-in for the Sud SDK's engine-load callback (merged class; kind picks the role): holds the loader and game info.
package io.flutter.plugins.firebase.auth

class u90c_2(val kind: Int, val loader: Any?, val info: Any?)
