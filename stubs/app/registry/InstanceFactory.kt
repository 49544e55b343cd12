// Stand-ins for Firebase components' factory and container under invented names.
package app.registry

interface KeyContainer

interface InstanceFactory {
    fun resolve(container: KeyContainer): Any?
}
