// Stand-in for a library's typed handler under an invented name: its type and size.
package app.typed

import app.model.EntryType
import app.plugins.PluginHandler

class TypedHandler(val type: EntryType, val size: Int) : PluginHandler
