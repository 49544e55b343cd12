// Stand-in for a merged class under an invented name (kind picks the role): the Sud SDK's engine-load
// callback (loader and game info); firebase_messaging's notification-permission request (the result
// map 㓔 and the task ⳓ it completes, read by PermissionRequestHandler).
package io.flutter.plugins.firebase.auth

import com.google.android.gms.tasks.TaskCompletionSource

class u90c_2(val kind: Int, val loader: Any?, val info: Any?) {
    @JvmField var 㓔: Any? = null
    @JvmField var ⳓ: Any? = null

    constructor(result: HashMap<String, Any?>, task: TaskCompletionSource<Any?>) : this(-1, null, null) {
        㓔 = result
        ⳓ = task
    }
}
