// Stand-in for zip4j's RandomAccessFileMode under an invented name.
package app.zip.enums

enum class Mode(val value: String) { READ("r"), WRITE("rw") }
