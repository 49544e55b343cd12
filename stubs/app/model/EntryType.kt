// Stand-in for a library's handler type under an invented name (only the default is used).
package app.model

enum class EntryType { DEFAULT }
