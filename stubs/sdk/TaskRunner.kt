// Stand-in for FacebookSdk's statics: its executor (runs tasks at once here), application id, Graph
// API base URL (empty: none is reachable here) and the flags features switch on.
package sdk

import java.util.concurrent.Executor

object TaskRunner {
    @JvmStatic var applicationId: String = ""
    @JvmStatic var enabledByFeature17 = false
    @JvmStatic var enabledByFeature18 = false
    @JvmStatic var enabledByDefaultFeature = false

    @JvmStatic
    fun executor(): Executor = Executor { it.run() }

    @JvmStatic
    fun getExecutor(): Executor = executor()

    @JvmStatic
    fun applicationId(): String = applicationId

    @JvmStatic
    fun getApiBaseUrl(): String = ""
}
