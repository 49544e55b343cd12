// A to-string helper's value type under an invented name: any value.
package app.engine

typealias ValueEntry = Any
