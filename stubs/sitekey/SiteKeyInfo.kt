// Stand-in for Firebase Auth's reCAPTCHA site-key record under an invented name.
package sitekey

class SiteKeyInfo(@JvmField val siteKey: String)
