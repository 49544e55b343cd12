/*
 * Extends Flutter's StandardMessageCodec with custom type tags so the model classes cross the
 * platform channel as plain lists. Writing emits one tag byte and then the object's fields as a
 * standard list. Reading checks the tag, decodes that list with readValue and rebuilds the object
 * by position, so the write order and the read indices must match. Tags and values the codec does
 * not handle fall through to the standard codec. There are two codecs, and they number their tags
 * differently.
 */
package app.zalnotia

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

@Suppress("UNCHECKED_CAST")
class ZalnoTiaMessageCodec : StandardMessageCodec() {


    /**
     * Tags 128 to 131 stand for async image, error, image and text. If the decoded payload is not
     * a list, the result is null instead of an exception.
     */
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            128.toByte() -> {
                return (readValue(buffer) as? List<Any>)?.let {
                    ZalnoTiaAsyncImage(
                        it[0] as String,
                        it[1] as String,
                        (it[2] as Boolean)
                    )
                }
            }
            129.toByte() -> {
                return (readValue(buffer) as? List<Any>)?.let {
                    // The error code is matched by its raw Int, and a raw value with no matching
                    // enum entry throws from the !!. Nested text, image and async image arrive as
                    // untagged lists, each null when absent, and are rebuilt field by field.
                    ZalnoTiaError(
                        code = (it[0] as Int).let { raw ->
                            ZalnoTiaErrorCode.values().firstOrNull { code -> code.raw == raw }!!
                        },
                        message = it[1] as String,
                        text = (it[2] as List<Any>?)?.let { s -> ZalnoTiaText.fromList(s) },
                        image = (it[3] as List<Any>?)?.let { s ->
                            ZalnoTiaImage(
                                s[0] as String,
                                s[1] as String
                            )
                        },
                        asyncImage = (it[4] as List<Any>?)?.let { s ->
                            ZalnoTiaAsyncImage(
                                s[0] as String,
                                s[1] as String,
                                s[2] as Boolean
                            )
                        },
                    )
                }
            }
            130.toByte() -> {
                return (readValue(buffer) as? List<Any>)?.let {
                    ZalnoTiaImage(
                        it[0] as String,
                        it[1] as String
                    )
                }
            }
            131.toByte() -> {
                return (readValue(buffer) as? List<Any>)?.let {
                    ZalnoTiaText.fromList(it)
                }
            }
            else -> super.readValueOfType(type, buffer)
        }
    }

    /**
     * Each model is written as its tag byte followed by a List. The recursive writeValue call
     * sends that list through the else branch, so StandardMessageCodec encodes it.
     */
    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is ZalnoTiaAsyncImage -> {
                stream.write(128)
                writeValue(stream, listOf(
                    value.key,
                    value.url,
                    value.stopFail,
                ))
            }
            is ZalnoTiaError -> {
                stream.write(129)
                // Nested objects are flattened here to untagged lists, not tagged values, to match
                // the positional decoding in the 129 read branch. Any reordering must be made in
                // both places.
                writeValue(stream, listOf(
                    value.code.raw,
                    value.message,
                    value.text?.toList(),
                    value.image?.let {
                        listOf(
                            it.key,
                            it.path
                        )
                    },
                    value.asyncImage?.let {
                        listOf(
                            it.key,
                            it.url,
                            it.stopFail
                        )
                    }
                ))
            }
            is ZalnoTiaImage -> {
                stream.write(130)
                writeValue(stream, listOf(
                    value.key,
                    value.path,
                ))
            }
            is ZalnoTiaText -> {
                stream.write(131)
                // ZalnoTiaText supplies its own list form, and ZalnoTiaText.fromList reads it
                // back.
                writeValue(stream, value.toList())
            }
            else -> super.writeValue(stream, value)
        }
    }
}

/**
 * Same layout as ZalnoTiaMessageCodec but without the error type, so image is tag 129 and text
 * tag 130 here; the two codecs are not interchangeable.
 */
class ZalnoTiaHostMessageCodec : StandardMessageCodec() {

    /**
     * Async image keeps tag 128, then image takes 129 and text takes 130. Tag 131 and any other
     * tag are left to StandardMessageCodec.
     */
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            128.toByte() -> {
                return (readValue(buffer) as? List<Any>)?.let {
                    ZalnoTiaAsyncImage(
                        it[0] as String,
                        it[1] as String,
                        (it[2] as Boolean)
                    )
                }
            }
            129.toByte() -> {
                return (readValue(buffer) as? List<Any>)?.let {
                    ZalnoTiaImage(
                        it[0] as String,
                        it[1] as String
                    )
                }
            }
            130.toByte() -> {
                return (readValue(buffer) as? List<Any>)?.let {
                    ZalnoTiaText.fromList(it)
                }
            }
            else -> super.readValueOfType(type, buffer)
        }
    }

    /**
     * ZalnoTiaError has no tag in this codec and falls to StandardMessageCodec like any other
     * value not listed here.
     */
    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is ZalnoTiaAsyncImage -> {
                stream.write(128)
                writeValue(stream, listOf(
                    value.key,
                    value.url,
                    value.stopFail,
                ))
            }
            is ZalnoTiaImage -> {
                stream.write(129)
                writeValue(stream, listOf(
                    value.key,
                    value.path,
                ))
            }
            is ZalnoTiaText -> {
                stream.write(130)
                writeValue(stream, value.toList())
            }
            else -> super.writeValue(stream, value)
        }
    }

    /**
     * Shared instances of both codecs, where flutterApiCodec is the one that also handles
     * ZalnoTiaError.
     */
    companion object {
        val flutterApiCodec = ZalnoTiaMessageCodec()
        val hostApiCodec = ZalnoTiaHostMessageCodec()
    }
}
