// Stand-in for Firebase Auth (not served; sign-in is not rebuilt): its app, auth-state and id-token
// listener lists, and the executor its notifications run on; a user that reloads; the plugin's
// user and exception mappers and Firebase Auth's listener notification, under invented names.
package com.google.firebase.auth

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

class FirebaseAuth(@JvmField val 㨲: App) {
    class App(val name: String) {
        fun init() {}
    }

    @JvmField val ᚻ = CopyOnWriteArrayList<Any>()
    @JvmField val ᄅ = CopyOnWriteArrayList<Any>()
    @JvmField val 䃎: Executor = Executor { it.run() }
}
