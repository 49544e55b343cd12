// Stand-in for Tink's Key: its parameters and id requirement.
package keys

open class Key(val parameters: Any?, val idRequirement: Int?)
