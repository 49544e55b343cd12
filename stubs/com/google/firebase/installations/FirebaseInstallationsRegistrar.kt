// Stand-in for Firebase Installations' registrar: its component factory (no installations here).
package com.google.firebase.installations

import app.registry.KeyContainer

object FirebaseInstallationsRegistrar {
    @JvmStatic
    fun createComponent(container: KeyContainer): Any? = null
}
