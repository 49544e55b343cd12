// Stand-ins for WorkManager's WorkGenerationalId and TaskExecutor under invented names.
package app.core

import androidx.work.impl.utils.taskexecutor.TaskExecutor

data class WorkSpecId(val workSpecId: String, val generation: Int)

interface NetworkState : TaskExecutor
