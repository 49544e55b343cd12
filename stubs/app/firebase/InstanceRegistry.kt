// Stand-ins for Firebase's app-instance registry, and for the Firebase core plugin's options request and
// init answer (DispatchTask kind 10), under invented names.
package app.firebase

import app.firebase.options.AppOptions

object InstanceRegistry {
    @JvmField val instances = HashMap<String, Any?>()
}

class FirebaseRequest {
    @JvmField var apiKey: String? = null
    @JvmField var applicationId: String? = null
    @JvmField var databaseUrl: String? = null
    @JvmField var measurementId: String? = null
    @JvmField var gcmSenderId: String? = null
    @JvmField var projectId: String? = null
    @JvmField var storageBucket: String? = null
    @JvmField var instanceName: String? = null
}

class InitResult(@JvmField val name: String, @JvmField val options: AppOptions?)
