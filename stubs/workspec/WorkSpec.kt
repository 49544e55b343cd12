// Stand-in for androidx.work's WorkSpec (fields in the order MessageBridge passes them; the last argument is the default-args mask).
package workspec

import work.WorkConstraints
import work.WorkData

/**
 * Holds each passed value as a plain field, turning a null input, output or constraints into the
 * shared empty ones; the mask is ignored here, whereas a Kotlin default-arguments constructor uses
 * its bits to choose which arguments take their defaults.
 */
class WorkSpec(
    @JvmField val id: String,
    @JvmField var state: Any?,
    @JvmField var className: String?,
    @JvmField var inputMergerClassName: String?,
    input: WorkData?,
    output: WorkData?,
    @JvmField var delay: Long,
    @JvmField var intervalDuration: Long,
    @JvmField var flexDuration: Long,
    constraints: WorkConstraints?,
    @JvmField var runAttemptCount: Int,
    @JvmField var backoffPolicy: Any?,
    @JvmField var backoffDelayDuration: Long,
    @JvmField var lastEnqueueTime: Long,
    @JvmField var minimumRetentionDuration: Long,
    @JvmField var scheduleRequestedAt: Long,
    @JvmField var expedited: Boolean,
    @JvmField var outOfQuotaPolicy: Any?,
    @JvmField var periodCount: Int,
    @JvmField var nextScheduleTimeOverride: Long,
    @JvmField var nextScheduleTimeOverrideGeneration: Int,
    @JvmField var stopReason: Int,
    @JvmField var workerClassName: String?,
    mask: Int,
) {
    @JvmField var input: WorkData = input ?: WorkData.EMPTY
    @JvmField var output: WorkData = output ?: WorkData.EMPTY
    @JvmField var constraints: WorkConstraints = constraints ?: WorkConstraints.NONE
}
