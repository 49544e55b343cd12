// Stand-in for the message dispatcher that app/engine/lifecycle/PluginLifecycle's hooks get (library not
// identified; nothing implements the hooks).
package app.network

class MessageDispatcher
