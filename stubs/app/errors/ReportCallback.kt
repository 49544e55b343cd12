// Stand-in for Facebook SDK's report upload callback under an invented name: what was sent, and its kind.
package app.errors

class ReportCallback(val sent: Any, val kind: Int)
