// Stand-in for the flutter_sound plugin's player manager under an invented name: the registrar that
// holds the plugin's method channel, set when the plugin attaches (the plugin is not here).
package app.session

object PlayerManager {
    class Registrar(@JvmField val channel: Any)

    @JvmStatic lateinit var registrar: Registrar
}
