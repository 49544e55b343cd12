// Stand-in for Firebase Analytics' entry point (its obfuscated client field is not in any served build).
package com.google.firebase.analytics

import com.google.android.gms.internal.measurement.zzff

class FirebaseAnalytics(@JvmField val 㨲: zzff)
