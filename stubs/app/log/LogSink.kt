// Stand-ins for a logging library's level, sink, logger and callback under invented names (DispatchTask
// kind 8, which nothing here builds).
package app.log

interface LogEntry {
    val code: Int
}

interface AppLogger

interface LogSink {
    fun write(level: Int, logger: AppLogger, callback: app.logsink.LogCallback)
}
