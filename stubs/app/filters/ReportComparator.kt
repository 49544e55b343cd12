// Stand-in for Facebook SDK's report order under an invented name: newest first.
package app.filters

import app.errors.ErrorReport

class ReportComparator(val kind: Int) : Comparator<ErrorReport> {
    override fun compare(a: ErrorReport, b: ErrorReport): Int = compareValues(b.timestamp, a.timestamp)
}
