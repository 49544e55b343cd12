// Stand-in for a logging library's write callback under an invented name (DispatchTask kind 8).
package app.logsink

interface LogCallback
