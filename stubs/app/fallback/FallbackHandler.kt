// Stand-in for a library's fallback handler under an invented name.
package app.fallback

import app.plugins.PluginHandler

class FallbackHandler : PluginHandler
