/*
 * Paces frame delivery by sleeping the calling thread so that successive frames are spaced by the
 * differences between their timestamps, in microseconds. The first call only anchors the wall
 * clock and targetTime. Each later call waits until lastFrameTimeUs plus a step, then advances
 * both values by that step.
 */
package app.video.view

class FrameRateLimiter {
    var pendingReset: Boolean = false
    var lastFrameTimeUs: Long = 0
    var targetTime: Long = 0
    var averageDelay: Long = 0

    fun throttle(frameTime: Long) {
        if (lastFrameTimeUs == 0L) {
            lastFrameTimeUs = System.nanoTime() / 1000
            targetTime = frameTime
        } else {
            if (pendingReset) {
                // Puts the target one 30 fps frame (33,333 us) behind frameTime, so the next step
                // is 33,333.
                targetTime = frameTime - ONE_SECOND_US / 30
                pendingReset = false
            }

            // Example: targetTime 1,000,000 and frameTime 1,040,000 give a delay of 40,000, so the
            // wait ends 40 ms after lastFrameTimeUs; a nonzero averageDelay replaces the timestamp
            // gap.
            val delay = if (averageDelay != 0L) {
                averageDelay
            } else {
                frameTime - targetTime
            }

            // Negative delays are skipped, very long ones are capped.
            val step = if (delay < 0) {
                0L
            } else if (delay > 10 * ONE_SECOND_US) {
                5 * ONE_SECOND_US
            } else {
                delay
            }
            val deadline = lastFrameTimeUs + step

            var now = System.nanoTime() / 1000
            while (now < deadline - 100) {
                val v = (deadline - now).coerceAtMost(ONE_SECOND_US / 2)
                try {
                    // v is in microseconds: v / 1000 gives milliseconds, and the remainder times
                    // 1000 gives 0 to 999,000 nanoseconds.
                    Thread.sleep(v / 1000, (v % 1000).toInt() * 1000)
                } catch (e: InterruptedException) {
                    // The interrupt is kept for the owner to see, and the wait ends.
                    Thread.currentThread().interrupt()
                    break
                }
                now = System.nanoTime() / 1000
            }

            // Advancing by step rather than to now keeps the schedule from drifting; after a late
            // frame the deadline is already past, so later frames run without sleeping until they
            // catch up.
            lastFrameTimeUs += step
            targetTime += step
        }
    }

    companion object {
        private const val ONE_SECOND_US = 1000000L // [us]
    }
}
