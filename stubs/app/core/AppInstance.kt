// Stand-in for a named Firebase app instance under an invented name.
package app.core

class AppInstance(val name: String) {
    /**
     * Does nothing, unlike FirebaseApp.delete, which also unregisters the name.
     */
    fun delete() {}

    companion object {
        @JvmStatic fun named(name: String): AppInstance =
            if (app.firebase.InstanceRegistry.instances.containsKey(name)) AppInstance(name)
            else throw IllegalStateException("FirebaseApp with name $name doesn't exist.")
    }
}
