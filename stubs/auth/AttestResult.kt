// Stand-in for Firebase Auth's TOTP secret (PluginHandler's enrollment continuation; Firebase Auth
// is not served).
package auth

import com.google.firebase.auth.FirebaseAuth

class AttestResult(
    val sessionInfo: String?, val secretKey: String?, val hostingUrl: String?, val accountNameHint: String?,
    val isTotpEnrollment: Boolean, val infoMessage: String?, val auth: FirebaseAuth?,
)
