// Stand-in for datatransport's wall-time clock.
package clock

class Base {
    fun getTime(): Long = System.currentTimeMillis()
}
