// Stand-in for Play Billing's logging schedule callback under an invented name (a merged class; kind picks the
// role): the billing logger does not look at the outcome.
package app.dispatch

import com.google.android.datatransport.TransportScheduleCallback

class SendCallback(val kind: Int) : TransportScheduleCallback {
    override fun onSchedule(error: Exception?) {}
}
