// Stand-in for a library's handler type under an invented name.
package app.plugins

interface PluginHandler
