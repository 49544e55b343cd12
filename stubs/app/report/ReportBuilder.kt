// Stand-in for the Sud MGP SDK's event report; nothing is sent.
package app.report

class ReportBuilder(@JvmField val event: String) {
    @JvmField var code = 0
    @JvmField var message: String? = null
}
