// Stand-in for datatransport's scheduling types: uploader, work initializer, scheduler config and the built scheduler.
package scheduling

interface EventUploader

interface WorkInitializer

interface SchedulerConfig

class Built(val context: android.content.Context, val eventStore: Any?, val config: SchedulerConfig)
