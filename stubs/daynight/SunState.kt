// Stand-in for appcompat's TwilightManager.TwilightState.
package daynight

class SunState {
    @JvmField var isNight = false
    @JvmField var nextUpdate = 0L
}
