// Stand-in for a GMS measurement store runnable (merged class; kind picks the role): writes an upload status record.
package app.bridge2

class StatusRecordWriter(val store: Any?, val snapshot: Any?, val record: Any?, val kind: Int, val flag: Boolean) : Runnable {
    override fun run() {}
}
