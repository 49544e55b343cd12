/*
 * Immutable name and boolean flag pair, compared by value as a data class.
 */
package app.gatekeeper

data class GateKeeper(
    val name: String,
    val value: Boolean
)
