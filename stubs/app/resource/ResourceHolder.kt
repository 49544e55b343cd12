// Stand-in for the Sud MGP SDK's loaded game resources.
package app.resource

interface ResourceHolder {
    fun release()
}
