// Stand-in for a library's handler provider under an invented name.
package app.plugins

interface ComponentProvider {
    fun getHandlers(): Array<PluginHandler>
}
