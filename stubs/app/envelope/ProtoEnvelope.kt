// Stand-in for a Firebase encoded message under an invented name.
package app.envelope

class ProtoEnvelope(@JvmField val bytes: ByteArray)
