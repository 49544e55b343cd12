// Stand-in for zip4j's LocalFileHeader and AESExtraDataRecord under invented names (the fields the streams read).
package app.zip.model

import app.zip.enums.Method

class FileHeader(@JvmField val method: Method, @JvmField val aesExtraData: AesExtraData? = null)

class AesExtraData(@JvmField val encryptionMethod: Method)
