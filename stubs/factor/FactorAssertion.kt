// Stand-ins for Firebase Auth's multi-factor assertions (phone and TOTP kinds) and its sign-in result callback
// under invented names (Firebase Auth is not served).
package factor

import com.google.firebase.auth.FirebaseAuth

abstract class FactorAssertion

class PlainFactorAssertion : FactorAssertion()

class TenantFactorAssertion : FactorAssertion()

class AuthCallback(@JvmField val auth: FirebaseAuth)
