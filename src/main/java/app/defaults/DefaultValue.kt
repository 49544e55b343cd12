package app.defaults

/** The single value app.context.ContextMapper returns for any context. */
object DefaultValue
