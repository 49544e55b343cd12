// Stand-ins for Firebase Auth internals under invented names (Firebase Auth is not served): the credential made
// from a verify-assertion request, and the operation a browser sign-in result is for.
package app.payment

import com.google.android.gms.internal.firebase_auth_api.zzaic

class ProductParams private constructor(@JvmField val request: zzaic) {
    companion object {
        @JvmStatic
        fun of(request: zzaic) = ProductParams(request)
    }
}

class AuthOperation
