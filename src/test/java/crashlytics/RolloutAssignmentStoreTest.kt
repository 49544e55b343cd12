/*
 * Checks that RolloutAssignmentStore keeps the state's assignments in insertion order, with a
 * non-string variant such as 7 given back as the string "7".
 */
package crashlytics

import org.junit.Assert.assertEquals
import org.junit.Test
import rollouts.RolloutsState

class RolloutAssignmentStoreTest {
    @Test
    fun keepsEachAssignmentOfTheRolloutsState() {
        val store = RolloutAssignmentStore(RolloutsState(128, linkedMapOf("rollout_1" to "variant_a", "rollout_2" to 7)))
        assertEquals(
            listOf("rollout_1" to "variant_a", "rollout_2" to "7"),
            store.getAssignments().map { it.key to it.value }
        )
    }
}
