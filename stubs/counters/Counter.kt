// Stand-in for Firebase Performance's counter.
package counters

import java.util.concurrent.atomic.AtomicLong

class Counter(@JvmField val name: String) {
    @JvmField val value = AtomicLong()
}
