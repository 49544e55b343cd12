// Stand-in for Tencent Cloud's object storage (COS) service and its Android SDK's service client,
// which aren't served: a local service on this machine. Buckets are folders under <root>/<region>/,
// objects are files in them (size, ETag and dates from the files), a bucket's owner, creation date,
// flags and storage classes sit in <bucket>.properties beside its folder; listings are computed from
// what is stored. Only what the COS plugin (stubs/com/tencent/cos/flutter/plugin/CosPlugin.kt) calls.
package com.tencent.cos.xml

import com.tencent.cos.flutter.plugin.Pigeon
import java.io.File
import java.net.URLEncoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Properties
import java.util.TimeZone
import java.util.UUID

/** The service's error answer, as the SDK throws it. */
class CosXmlServiceException(val statusCode: Long, val httpMsg: String, val errorCode: String, message: String) : Exception(message) {
    /**
     * The request ID is a random UUID made here for each exception, while the SDK's exception
     * carries the request ID that the service sent in its response headers.
     */
    val requestId = UUID.randomUUID().toString()

    fun toPigeon(): Pigeon.CosXmlServiceException = Pigeon.CosXmlServiceException.Builder().setStatusCode(statusCode)
        .setHttpMsg(httpMsg).setRequestId(requestId).setErrorCode(errorCode).setErrorMessage(message)
        .setServiceName("Cos").build()

    override fun toString() = "CosXmlServiceException: $statusCode $httpMsg, $errorCode: $message (request $requestId)"
}

/** A failure on this side (a missing source, no credentials, a cancelled task), as the SDK throws it. */
class CosXmlClientException(val errorCode: Long, message: String) : Exception(message) {
    fun toPigeon(): Pigeon.CosXmlClientException =
        Pigeon.CosXmlClientException.Builder().setErrorCode(errorCode).setMessage(message).build()

    override fun toString() = "CosXmlClientException: $errorCode $message"

    companion object {
        const val INVALID_ARGUMENT = 10000L
        const val INVALID_CREDENTIALS = 10001L
        const val USER_CANCELLED = 30000L
    }
}

/**
 * Each request is answered from files under root in the region folder, where the SDK's
 * CosXmlService sends HTTP requests to the COS endpoint. Only objectUrl builds that endpoint's
 * address, and nothing is ever fetched from it.
 */
class CosXmlService(private val root: File, val config: Pigeon.CosXmlServiceConfig) {
    private val region get() = config.region ?: ""

    fun bucketDir(bucket: String) = File(File(root, region), bucket)

    private fun existingBucket(bucket: String): File = bucketDir(bucket).takeIf { it.isDirectory }
        ?: throw CosXmlServiceException(404, "Not Found", "NoSuchBucket", "The specified bucket does not exist.")

    fun objectFile(bucket: String, key: String) = File(existingBucket(bucket), key.trimStart('/'))

    fun existingObject(bucket: String, key: String): File = objectFile(bucket, key).takeIf { it.isFile }
        ?: throw CosXmlServiceException(404, "Not Found", "NoSuchKey", "The specified key does not exist.")

    private fun settingsFile(bucket: String) = File(File(root, region), "$bucket.properties")

    fun settings(bucket: String): Properties {
        existingBucket(bucket)
        return Properties().apply { settingsFile(bucket).takeIf { it.isFile }?.reader()?.use { load(it) } }
    }

    fun saveSettings(bucket: String, settings: Properties) = settingsFile(bucket).writer().use { settings.store(it, null) }

    fun objectUrl(bucket: String, key: String, region: String? = this.region): String {
        val host = config.host ?: (config.hostFormat ?: "\${bucket}.cos.\${region}.myqcloud.com")
            .replace("\${bucket}", bucket).replace("\${region}", if (config.accelerate == true) "accelerate" else region ?: "")
        return (if (config.isHttps == false) "http://" else "https://") + host +
            (config.port?.let { ":$it" } ?: "") + "/" + key.trimStart('/')
    }

    fun headObject(bucket: String, key: String): Map<String, String> {
        val file = existingObject(bucket, key)
        return mapOf(
            "Content-Length" to file.length().toString(),
            "Content-Type" to (java.net.URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"),
            "ETag" to eTag(file),
            "Last-Modified" to httpDate(file.lastModified()),
            "x-cos-storage-class" to settings(bucket).getProperty("storageClass/" + key.trimStart('/'), "STANDARD"),
        )
    }

    /** Deletes the object (a missing one answers as deleted, as the service does) and folders left empty. */
    fun deleteObject(bucket: String, key: String) {
        val dir = existingBucket(bucket)
        var parent = objectFile(bucket, key).also { it.delete() }.parentFile!!
        while (parent != dir && parent.list()?.isEmpty() == true) {
            parent.delete()
            parent = parent.parentFile!!
        }
        val settings = settings(bucket)
        if (settings.remove("storageClass/" + key.trimStart('/')) != null) saveSettings(bucket, settings)
    }

    fun putBucket(bucket: String, owner: String) {
        val dir = bucketDir(bucket)
        if (dir.isDirectory) throw CosXmlServiceException(409, "Conflict", "BucketAlreadyExists", "The requested bucket name already exists.")
        dir.mkdirs()
        saveSettings(bucket, Properties().apply { setProperty("owner", owner); setProperty("created", isoDate(System.currentTimeMillis())) })
    }

    fun headBucket(bucket: String): Map<String, String> {
        existingBucket(bucket)
        return mapOf("x-cos-bucket-region" to region)
    }

    fun deleteBucket(bucket: String) {
        if (existingBucket(bucket).list()?.isNotEmpty() == true) {
            throw CosXmlServiceException(409, "Conflict", "BucketNotEmpty", "The bucket you tried to delete is not empty.")
        }
        bucketDir(bucket).delete()
        settingsFile(bucket).delete()
    }

    fun getFlag(bucket: String, name: String) = settings(bucket).getProperty(name) == "true"

    fun putFlag(bucket: String, name: String, enable: Boolean) =
        saveSettings(bucket, settings(bucket).apply { setProperty(name, enable.toString()) })

    fun getBucketLocation(bucket: String): String = existingBucket(bucket).parentFile!!.name

    private fun owner(id: String) = Pigeon.Owner.Builder().setId(id).setDisPlayName(id).build()

    /** Every bucket of every region under the root. */
    fun getService(owner: String): Pigeon.ListAllMyBuckets {
        val buckets = root.listFiles().orEmpty().filter { it.isDirectory }.flatMap { regionDir ->
            regionDir.listFiles().orEmpty().filter { it.isDirectory }.map {
                Pigeon.Bucket.Builder().setName(it.name).setLocation(regionDir.name)
                    .setCreateDate(File(regionDir, "${it.name}.properties").takeIf { f -> f.isFile }?.reader()
                        ?.use { r -> Properties().apply { load(r) }.getProperty("created") }).build()
            }
        }.sortedBy { it.name }
        return Pigeon.ListAllMyBuckets.Builder().setOwner(owner(owner)).setBuckets(buckets).build()
    }

    /** The keys after the marker that start with the prefix, those with the delimiter after it rolled into common prefixes. */
    fun getBucket(bucket: String, prefix: String?, delimiter: String?, encodingType: String?, marker: String?, maxKeys: Long?): Pigeon.BucketContents {
        val dir = existingBucket(bucket)
        val settings = settings(bucket)
        val owner = owner(settings.getProperty("owner", ""))
        // Only files are walked, so a folder is never listed as a key of its own, while the
        // service can hold a key ending in "/" as an object.
        val keys = dir.walk().filter { it.isFile }.map { it.relativeTo(dir).invariantSeparatorsPath }
            .filter { it.startsWith(prefix ?: "") && (marker == null || it > marker) }.sorted()
        val contents = ArrayList<Pigeon.Content>()
        val prefixes = LinkedHashSet<String>()
        // A maxKeys above 1000 is used as given, while the service returns at most 1000 entries
        // per listing.
        val max = maxKeys ?: 1000
        var last: String? = null
        var truncated = false
        val encode = { s: String -> if (encodingType == "url") URLEncoder.encode(s, "UTF-8") else s }
        for (key in keys) {
            val cut = delimiter?.takeIf { it.isNotEmpty() }?.let { key.indexOf(it, (prefix ?: "").length) } ?: -1
            val common = if (cut >= 0) key.substring(0, cut + delimiter!!.length) else null
            if (common != null && common in prefixes) continue
            if (contents.size + prefixes.size >= max) {
                truncated = true
                break
            }
            if (common != null) {
                prefixes.add(common)
                last = common
            } else {
                val file = File(dir, key)
                contents.add(Pigeon.Content.Builder().setKey(encode(key)).setLastModified(isoDate(file.lastModified()))
                    .setETag(eTag(file)).setSize(file.length()).setOwner(owner).setStorageClass(settings.getProperty("storageClass/$key", "STANDARD")).build())
                last = key
            }
        }
        return Pigeon.BucketContents.Builder().setName(bucket).setEncodingType(encodingType).setPrefix(prefix)
            .setMarker(marker).setMaxKeys(max).setIsTruncated(truncated).setNextMarker(if (truncated) last else null)
            .setContentsList(contents).setDelimiter(delimiter)
            .setCommonPrefixesList(prefixes.map { Pigeon.CommonPrefixes.Builder().setPrefix(encode(it)).build() }).build()
    }

    companion object {
        fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

        fun eTag(file: File): String {
            val md5 = MessageDigest.getInstance("MD5")
            file.inputStream().use { input ->
                val buffer = ByteArray(65536)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    md5.update(buffer, 0, n)
                }
            }
            return "\"" + hex(md5.digest()) + "\""
        }

        private fun format(pattern: String, millis: Long) =
            SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT") }.format(Date(millis))

        fun isoDate(millis: Long) = format("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", millis)

        fun httpDate(millis: Long) = format("EEE, dd MMM yyyy HH:mm:ss 'GMT'", millis)
    }
}
