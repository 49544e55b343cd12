// Stand-in for the Flutter engine's AppLifecycleState under an invented name.
package app.messaging

enum class ZalnoTiaMode { DETACHED, RESUMED, INACTIVE, HIDDEN, PAUSED }
