// Stand-in for Firebase Auth's listener notification under an invented name (sign-in is not rebuilt):
// no user is signed in, so there is nothing to tell the listener.
package reflection

import com.google.firebase.auth.FirebaseAuth

class ReflectionTask(val auth: FirebaseAuth, val listener: Any, val kind: Int, val flag: Boolean) : Runnable {
    override fun run() {}
}
