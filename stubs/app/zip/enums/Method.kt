// Stand-in for zip4j's CompressionMethod under an invented name.
package app.zip.enums

enum class Method { STORE, DEFLATE, AES_INTERNAL_ONLY }
