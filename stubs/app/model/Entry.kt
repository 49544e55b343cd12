// Stand-in for a map entry under an invented name.
package app.model

typealias Entry = Map.Entry<Any?, Any?>
