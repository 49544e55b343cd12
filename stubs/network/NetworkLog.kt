// Stand-in for a library Function interface: maps an input to an output.
package network

interface NetworkLog {
    fun apply(input: Any?): Any
}
