// Stand-ins for Firebase's app-instance registry under invented names.
package app.firebase

object InstanceRegistry {
    @JvmField val instances = HashMap<String, Any?>()
}
