// Stand-in for the plugin binding that app/engine/lifecycle/PluginLifecycle's hooks get (library not
// identified; nothing implements the hooks).
package app.plugin

interface PluginBinding
