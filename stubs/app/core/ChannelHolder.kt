// Stand-in for a library's holder of a task queue under an invented name (MultiChannelMessenger's
// buffer-pool role, which nothing here builds).
package app.core

class ChannelHolder(@JvmField val queue: Any?)
