/*
 * Holds a capped list of rollout entries, seeded from a RolloutsState or started empty with a cap
 * of 128. Both accessors are synchronized on the instance, so a replace and a read never
 * interleave, and readers get a copy rather than the live list.
 */
package crashlytics

import android.util.Log
import app.bridge.RolloutEntry
import rollouts.RolloutsState
import java.util.ArrayList
import java.util.Collections

class RolloutAssignmentStore {
    private val assignments: MutableList<RolloutEntry>
    private val maxEntries: Int

    constructor(rolloutsState: RolloutsState) {
        assignments = ArrayList()
        maxEntries = rolloutsState.maxEntries
        for (assignment in rolloutsState.assignments) {
            val entry = RolloutEntry(13, assignment.key, assignment.value.toString())
            assignments.add(entry)
        }
    }

    constructor() {
        assignments = ArrayList()
        maxEntries = 128
    }

    @Synchronized
    fun setAssignments(
        list: MutableList<RolloutEntry>
    ): Boolean {
        assignments.clear()
        // With maxEntries 128 and 130 entries, the warning reports 2 ignored and only the first
        // 128 are kept.
        if (list.size > maxEntries) {
            Log.w(
                "FirebaseCrashlytics",
                "Ignored ${(list.size - maxEntries)} entries when adding rollout assignments. Maximum allowable: $maxEntries",
                null
            )
            return assignments.addAll(list.subList(0, maxEntries))
        }
        return assignments.addAll(list)
    }

    @Synchronized
    fun getAssignments(): List<RolloutEntry> {
        // Copying first means later setAssignments calls don't change what callers already hold.
        return Collections.unmodifiableList(
            ArrayList(assignments)
        )
    }
}
