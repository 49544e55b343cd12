// Stand-in for datatransport's uptime clock.
package time

class UptimeClock {
    fun getTime(): Long = android.os.SystemClock.elapsedRealtime()
}
