// Stand-ins for Firebase Auth's public user types under invented names (Firebase Auth is not served): the
// user base class, user-info kinds, token-refresh listener and parsed token result.
package authapi

import android.net.Uri
import android.os.Parcelable
import safeparcel.ParcelableBase

abstract class FirebaseUserBase : ParcelableBase() {
    abstract fun getUid(): String?
    abstract fun isEmailVerified(): Boolean
    abstract fun getEmail(): String?
    abstract fun getTenantId(): String?
    abstract fun isSingleProvider(): Boolean
    abstract fun setUserInfoLists(userInfoList: java.util.ArrayList<*>)
    abstract fun getDisplayName(): String?
    abstract fun getPhotoUrl(): Uri?
    abstract fun getProviderId(): String?
    abstract fun getPhoneNumber(): String?
    abstract fun setUserInfos(userInfos: java.util.ArrayList<*>): FirebaseUserBase
}

interface TokenRefreshListener : Parcelable

interface FactorInfo

interface ProviderUserInfo : FactorInfo

interface MultiFactorInfo : FactorInfo

interface UserInfoProvider {
    fun getProviderId(): String
}

class ParsedTokenResult {
    @JvmField var token: String? = null
    @JvmField var claims: Map<*, *>? = null
}
