// Stand-in for a library's function type under an invented name.
package app.functions

interface Transform {
    fun apply(input: Any): Any?
}
