// Stand-in for Firebase Auth's user-creation record under an invented name: a user needs a refresh token.
package appcore

import com.google.android.gms.common.internal.Preconditions

class UserCreationRequest(@JvmField val refreshToken: String?) {
    fun validate() {
        Preconditions.checkNotEmpty(refreshToken)
    }
}
