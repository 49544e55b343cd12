// Stand-in for Unity's player view (Unity is not rebuilt): updateDisplayInternal is what the Sud
// service reaches by reflection.
package com.unity3d.player

open class UnityPlayer {
    private fun updateDisplayInternal(display: Int, surface: android.view.Surface?): Boolean = false
}
