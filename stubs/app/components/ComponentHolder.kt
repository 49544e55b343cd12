// Stand-ins for Firebase components' registrar types under invented names.
package app.components

interface ComponentHolder {
    fun component(): Any
}

interface ComponentProvider {
    fun getComponents(): Array<ComponentHolder>
}
