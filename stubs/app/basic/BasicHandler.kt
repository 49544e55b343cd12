// Stand-in for a library's basic handler under an invented name.
package app.basic

import app.plugins.PluginHandler

class BasicHandler : PluginHandler
