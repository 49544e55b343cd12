// Stand-in for the Facebook SDK's instrument report under an invented name: the report's file name.
package app.im.model

class SessionEntry(@JvmField val raw: String?)
