// Stand-in for Flutter's AccessibilityBridge: only its Action enum.
package io.flutter.view

class AccessibilityBridge {
    /**
     * Only six of the engine's actions; the rest are absent here.
     */
    enum class Action(val value: Int) { TAP(1), LONG_PRESS(2), SCROLL_LEFT(4), SCROLL_RIGHT(8), SCROLL_UP(16), SCROLL_DOWN(32) }
}
