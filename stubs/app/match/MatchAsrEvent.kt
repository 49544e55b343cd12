// Stand-in for the Sud MGP SDK's ASR match report.
package app.match

import app.report.ReportBuilder

class MatchAsrEvent {
    @JvmField var report: ReportBuilder? = null
    @JvmField var sameDay: Boolean? = null
    @JvmField var date: String? = null
    @JvmField var asrType = 0
}
