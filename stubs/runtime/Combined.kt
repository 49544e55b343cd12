// Stand-in for datatransport's TransportRuntime (clocks, scheduler, uploader, initializer).
package runtime

class Combined(val clock: Any?, val uptime: Any?, val scheduler: Any?, val uploader: Any?, val initializer: Any?)
