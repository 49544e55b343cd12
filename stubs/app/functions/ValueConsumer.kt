// Stand-ins for a library's function types under invented names.
package app.functions

interface ValueConsumer {
    fun accept(obj: Any?)
}

interface ValueFunction {
    fun apply(obj: Any?): Any?
}
