// Stand-in for a key event's data under an invented name.
package keys

class KeyInfo(@JvmField val keyCode: Int)
