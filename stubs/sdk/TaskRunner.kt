// Stand-in for FacebookSdk's statics: its executor (runs tasks at once here) and application id.
package sdk

import java.util.concurrent.Executor

object TaskRunner {
    @JvmStatic var applicationId: String = ""

    @JvmStatic
    fun executor(): Executor = Executor { it.run() }

    @JvmStatic
    fun applicationId(): String = applicationId
}
