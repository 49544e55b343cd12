// Stand-in for a library's task queue under an invented name: a handler to post to.
package app.queue

import android.os.Handler

class TaskQueue(@JvmField val executor: Handler)
