// Stand-in for a library's wall clock under an invented name.
package app.time

interface Clock {
    fun currentTimeMillis(): Long
}
