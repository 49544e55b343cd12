// Stand-in for the Flutter engine's AppLifecycleState (private in LifecycleChannel).
package app.messaging

enum class AppLifecycleState { DETACHED, RESUMED, INACTIVE, HIDDEN, PAUSED }
