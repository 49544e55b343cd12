// Stand-in for Firebase Auth's FirebaseAuthException (Firebase Auth is not served here); ᎍ is its error code
// under the obfuscated name some callers read.
package com.google.firebase.auth

import com.google.firebase.FirebaseException

open class FirebaseAuthException(val errorCode: String, message: String) : FirebaseException(message) {
    @JvmField val ᎍ: String = errorCode
}
