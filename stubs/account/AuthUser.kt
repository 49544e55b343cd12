// Stand-in for Firebase Auth's user under an invented name (sign-in is not rebuilt): reload completes
// at once, as for a signed-in user with nothing new.
package account

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class AuthUser(val uid: String) {
    fun reload(): Task<Void?> = Tasks.forResult(null)
}
