// Stand-in for the Sud MGP SDK's per-feature settings holder (primary: the ASR settings); PluginHandler's kind 18
// only holds one.
package app.core

open class SudGameHandler {
    @JvmField var primary: Any? = null
}
