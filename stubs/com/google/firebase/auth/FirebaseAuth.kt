// Stand-in for FirebaseAuth (Firebase Auth is not served; sign-in services are not rebuilt): one instance per
// app, whose backend refuses every sign-in with an internal error; its auth-state and id-token listener lists
// and the executor its notifications run on, under invented names.
package com.google.firebase.auth

import app.auth.attest.FirebaseUserImpl
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.firebase_auth_api.zzadr
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import core.AppInstance
import factor.AuthCallback
import factor.PlainFactorAssertion
import factor.TenantFactorAssertion
import inject.ComponentProvider
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService

open class FirebaseAuth(
    @JvmField val 㨲: AppInstance,
    val tokenProvider: ComponentProvider?,
    val appCheckProvider: ComponentProvider?,
    val lightweightExecutor: Executor?,
    val blockingExecutor: Executor?,
    val timeoutExecutor: ScheduledExecutorService?,
    val executor: Executor?,
) {
    @JvmField val ἶ = Backend()
    @JvmField var 䅶: String? = null
    @JvmField val ᚻ = CopyOnWriteArrayList<Any>()
    @JvmField val ᄅ = CopyOnWriteArrayList<Any>()
    @JvmField val 䃎: Executor = Executor { it.run() }

    class Backend {
        fun zza(app: AppInstance, assertion: PlainFactorAssertion, user: FirebaseUserImpl, name: String?,
                callback: AuthCallback): Task<Any?> = refused()

        fun zza(app: AppInstance, assertion: TenantFactorAssertion, user: FirebaseUserImpl, name: String?,
                tenantId: String?, callback: AuthCallback): Task<Any?> = refused()

        private fun refused(): Task<Any?> = Tasks.forException(zzadr.zza(Status(17499, "No Firebase Auth backend here")))
    }

    companion object {
        private val instances = HashMap<AppInstance, FirebaseAuth>()

        @JvmStatic
        fun getInstance(app: AppInstance): FirebaseAuth = synchronized(instances) {
            instances.getOrPut(app) { FirebaseAuth(app, null, null, null, null, null, null) }
        }
    }
}
