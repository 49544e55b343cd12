// Stand-in under an invented name for Play services' RemoteCall (accept client and completion source).
package com.google.android.gms.common.api.internal

interface u1013_2 {
    fun accept(o1: Any?, o2: Any?)
}
