// Stand-in for Tencent Cloud's COS Flutter plugin (its Android side isn't served): answers the three
// host APIs of Pigeon.java over the local service in stubs/com/tencent/cos/xml/CosXmlService.kt,
// which keeps buckets and objects under the app's files dir. Credentials are kept, or asked of Dart
// through FlutterCosApi as the API says, and sign presigned URLs; nothing checks them. Transfers
// run slice by slice on the main looper and report to Dart through FlutterCosApi, with the task's
// number (the task id upload/download answer) as the callbacks' key.
package com.tencent.cos.flutter.plugin

import android.os.Handler
import android.os.Looper
import com.tencent.cos.xml.CosXmlClientException
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceException
import io.flutter.embedding.engine.plugins.FlutterPlugin
import java.io.File
import java.io.RandomAccessFile
import java.net.URL
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Properties
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Services and transfer managers sit in maps under the caller's key, so registering a key again
 * replaces its entry and an unknown key throws IllegalArgumentException at once. Each service call
 * runs through request, which waits on withCredentials: plain secrets are reused, session
 * credentials are fetched from Dart and kept until expiredTime passes in epoch seconds, and scope
 * credentials are fetched for every request. Once a credential source is chosen, a missing
 * credential becomes an INVALID_CREDENTIALS error, and any thrown exception goes to result.error.
 * A transfer moves from WAITING to IN_PROGRESS, then to COMPLETED, FAILED, PAUSED or CANCELED.
 */
class CosPlugin : FlutterPlugin, Pigeon.CosApi, Pigeon.CosServiceApi, Pigeon.CosTransferApi {
    private lateinit var root: File
    private lateinit var flutter: Pigeon.FlutterCosApi
    private val main = Handler(Looper.getMainLooper())
    private val services = HashMap<String, CosXmlService>()
    private val transferManagers = HashMap<String, TransferManager>()
    private var source = Source.NONE
    private var credentials: Pigeon.SessionQCloudCredentials? = null
    private var dnsMap: Map<String, List<String>>? = null
    private var dnsFetch = false
    private var closeBeacon = false
    private var nextTask = 0L

    private enum class Source { NONE, PLAIN, SESSION, SCOPE }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        root = File(binding.applicationContext.filesDir, "cos")
        flutter = Pigeon.FlutterCosApi(binding.binaryMessenger)
        Pigeon.CosApi.setup(binding.binaryMessenger, this)
        Pigeon.CosServiceApi.setup(binding.binaryMessenger, this)
        Pigeon.CosTransferApi.setup(binding.binaryMessenger, this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        Pigeon.CosApi.setup(binding.binaryMessenger, null)
        Pigeon.CosServiceApi.setup(binding.binaryMessenger, null)
        Pigeon.CosTransferApi.setup(binding.binaryMessenger, null)
    }

    // CosApi: credentials, DNS and registration.

    override fun initWithPlainSecret(secretIdArg: String, secretKeyArg: String) {
        source = Source.PLAIN
        credentials = Pigeon.SessionQCloudCredentials.Builder().setSecretId(secretIdArg).setSecretKey(secretKeyArg)
            .setToken("").setExpiredTime(Long.MAX_VALUE).build()
    }

    override fun initWithSessionCredential() {
        source = Source.SESSION
        credentials = null
    }

    override fun initWithScopeLimitCredential() {
        source = Source.SCOPE
        credentials = null
    }

    override fun initCustomerDNS(dnsMapArg: Map<String, List<String>>) {
        dnsMap = dnsMapArg
        dnsFetch = false
    }

    override fun initCustomerDNSFetch() {
        dnsFetch = true
    }

    override fun forceInvalidationCredential() {
        if (source == Source.SESSION) credentials = null
    }

    override fun setCloseBeacon(isCloseBeaconArg: Boolean?) {
        closeBeacon = isCloseBeaconArg == true
    }

    override fun registerDefaultService(configArg: Pigeon.CosXmlServiceConfig, result: Pigeon.Result<String>) =
        registerService(DEFAULT_KEY, configArg, result)

    override fun registerDefaultTransferManger(configArg: Pigeon.CosXmlServiceConfig, transferConfigArg: Pigeon.TransferConfig?, result: Pigeon.Result<String>) =
        registerTransferManger(DEFAULT_KEY, configArg, transferConfigArg, result)

    override fun registerService(keyArg: String, configArg: Pigeon.CosXmlServiceConfig, result: Pigeon.Result<String>) {
        services[keyArg] = CosXmlService(root, configArg)
        result.success(keyArg)
    }

    override fun registerTransferManger(keyArg: String, configArg: Pigeon.CosXmlServiceConfig, transferConfigArg: Pigeon.TransferConfig?, result: Pigeon.Result<String>) {
        transferManagers[keyArg] = TransferManager(CosXmlService(root, configArg), transferConfigArg)
        result.success(keyArg)
    }

    /** The credentials for one request: kept ones, or Dart's session credentials (kept until they expire), or ones for its scope. */
    private fun withCredentials(service: CosXmlService, action: String, bucket: String?, key: String?, then: (Pigeon.SessionQCloudCredentials?) -> Unit) {
        val kept = credentials?.takeIf { it.expiredTime > System.currentTimeMillis() / 1000 }
        when {
            source == Source.SESSION && kept == null -> flutter.fetchSessionCredentials { credentials = it; then(it) }
            source == Source.SCOPE -> flutter.fetchScopeLimitCredentials(listOf(Pigeon.STSCredentialScope.Builder()
                .setAction("name/cos:$action").setRegion(service.config.region ?: "").setBucket(bucket).setPrefix(key).build())) { then(it) }
            else -> then(kept)
        }
    }

    private fun <T> request(service: CosXmlService, action: String, bucket: String?, key: String?, result: Pigeon.Result<T>, op: (Pigeon.SessionQCloudCredentials?) -> T) =
        withCredentials(service, action, bucket, key) { found ->
            try {
                if (found == null && source != Source.NONE) {
                    throw CosXmlClientException(CosXmlClientException.INVALID_CREDENTIALS, "no credentials for $action")
                }
                result.success(op(found))
            } catch (e: Exception) {
                result.error(e)
            }
        }

    private fun service(key: String) = services[key] ?: throw IllegalArgumentException("no service registered for key \"$key\"")

    private fun manager(key: String) = transferManagers[key] ?: throw IllegalArgumentException("no transfer manager registered for key \"$key\"")

    private fun bucketOf(bucket: String, appId: String?) = if (appId == null || bucket.endsWith("-$appId")) bucket else "$bucket-$appId"

    // CosServiceApi: objects and buckets.

    override fun headObject(serviceKeyArg: String, bucketArg: String, appIdArg: String?, cosPathArg: String, versionIdArg: String?, result: Pigeon.Result<Map<String, String>>) {
        // versionIdArg goes unused here, unlike the real plugin, which passes it on to the
        // request.
        val service = service(serviceKeyArg)
        request(service, "HeadObject", bucketArg, cosPathArg, result) { service.headObject(bucketOf(bucketArg, appIdArg), cosPathArg) }
    }

    override fun deleteObject(serviceKeyArg: String, bucketArg: String, appIdArg: String?, cosPathArg: String, versionIdArg: String?, result: Pigeon.Result<Void?>) {
        val service = service(serviceKeyArg)
        request(service, "DeleteObject", bucketArg, cosPathArg, result) { service.deleteObject(bucketOf(bucketArg, appIdArg), cosPathArg); null }
    }

    override fun getObjectUrl(bucketArg: String, regionArg: String, cosPathArg: String, serviceKeyArg: String): String =
        service(serviceKeyArg).objectUrl(bucketArg, cosPathArg, regionArg)

    override fun getPresignedUrl(serviceKeyArg: String, bucketArg: String, cosPathArg: String, signDurationSecondArg: Long?, isHttpsArg: Boolean?, headersArg: Map<String, String>?, methodArg: String?, result: Pigeon.Result<String>) {
        val service = service(serviceKeyArg)
        val method = methodArg ?: "GET"
        request(service, if (method.equals("PUT", true)) "PutObject" else "GetObject", bucketArg, cosPathArg, result) { found ->
            var url = service.objectUrl(bucketArg, cosPathArg)
            if (isHttpsArg != null) url = url.replaceBefore("://", if (isHttpsArg) "https" else "http")
            if (found == null) url else url + "?" + sign(found, method, "/" + cosPathArg.trimStart('/'), headersArg.orEmpty(), signDurationSecondArg ?: 600)
        }
    }

    /** COS's request signature (HMAC-SHA1 over the method, path and signed headers, for a key time), as URL parameters. */
    private fun sign(found: Pigeon.SessionQCloudCredentials, method: String, path: String, headers: Map<String, String>, duration: Long): String {
        val start = System.currentTimeMillis() / 1000
        val keyTime = "$start;${start + duration}"
        val signed = headers.entries.associate { encode(it.key).lowercase() to encode(it.value) }.toSortedMap()
        val headerList = signed.keys.joinToString(";")
        val httpString = "${method.lowercase()}\n$path\n\n${signed.entries.joinToString("&") { it.key + "=" + it.value }}\n"
        val stringToSign = "sha1\n$keyTime\n${CosXmlService.hex(MessageDigest.getInstance("SHA-1").digest(httpString.toByteArray()))}\n"
        val signature = hmac(hmac(found.secretKey, keyTime), stringToSign)
        return "q-sign-algorithm=sha1&q-ak=${found.secretId}&q-sign-time=$keyTime&q-key-time=$keyTime&q-header-list=$headerList" +
            "&q-url-param-list=&q-signature=$signature" + (found.token.takeIf { it.isNotEmpty() }?.let { "&x-cos-security-token=" + encode(it) } ?: "")
    }

    private fun encode(s: String) = URLEncoder.encode(s, "UTF-8").replace("+", "%20")

    private fun hmac(key: String, text: String) = CosXmlService.hex(
        Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(key.toByteArray(), "HmacSHA1")) }.doFinal(text.toByteArray()))

    /** Resolves the bucket's host with the customer DNS (the map, or Dart's answer); nothing connects, since the service is local. */
    override fun preBuildConnection(bucketArg: String, serviceKeyArg: String, result: Pigeon.Result<Void?>) {
        val host = URL(service(serviceKeyArg).objectUrl(bucketArg, "")).host
        when {
            dnsMap?.containsKey(host) == true || !dnsFetch -> result.success(null)
            else -> flutter.fetchDns(host) { result.success(null) }
        }
    }

    override fun getService(serviceKeyArg: String, result: Pigeon.Result<Pigeon.ListAllMyBuckets>) {
        val service = service(serviceKeyArg)
        // Buckets are listed from the local store for the credentials' secret id, or "anonymous"
        // when there are none.
        request(service, "GetService", null, null, result) { service.getService(it?.secretId ?: "anonymous") }
    }

    override fun getBucket(serviceKeyArg: String, bucketArg: String, prefixArg: String?, delimiterArg: String?, encodingTypeArg: String?, markerArg: String?, nextMarkerArg: String?, maxKeysArg: Long?, result: Pigeon.Result<Pigeon.BucketContents>) {
        val service = service(serviceKeyArg)
        request(service, "GetBucket", bucketArg, prefixArg, result) {
            service.getBucket(bucketArg, prefixArg, delimiterArg, encodingTypeArg, markerArg ?: nextMarkerArg, maxKeysArg)
        }
    }

    override fun putBucket(serviceKeyArg: String, bucketArg: String, appIdArg: String?, isReplicaArg: Boolean?, grantWriteArg: String?, grantFullControlArg: String?, grantReadArg: String?, grantReadAcpArg: String?, result: Pigeon.Result<Void?>) {
        val service = service(serviceKeyArg)
        // The replica flag and the grant arguments go unused here, unlike the real plugin, which
        // sends the grants with the request.
        request(service, "PutBucket", bucketArg, null, result) { service.putBucket(bucketOf(bucketArg, appIdArg), it?.secretId ?: "anonymous"); null }
    }

    override fun headBucket(serviceKeyArg: String, bucketArg: String, appIdArg: String?, result: Pigeon.Result<Map<String, String>>) {
        val service = service(serviceKeyArg)
        request(service, "HeadBucket", bucketArg, null, result) { service.headBucket(bucketOf(bucketArg, appIdArg)) }
    }

    override fun deleteBucket(serviceKeyArg: String, bucketArg: String, appIdArg: String?, result: Pigeon.Result<Void?>) {
        val service = service(serviceKeyArg)
        request(service, "DeleteBucket", bucketArg, null, result) { service.deleteBucket(bucketOf(bucketArg, appIdArg)); null }
    }

    override fun getBucketAccelerate(serviceKeyArg: String, bucketArg: String, appIdArg: String?, result: Pigeon.Result<Boolean>) {
        val service = service(serviceKeyArg)
        request(service, "GetBucketAccelerate", bucketArg, null, result) { service.getFlag(bucketOf(bucketArg, appIdArg), "accelerate") }
    }

    override fun putBucketAccelerate(serviceKeyArg: String, bucketArg: String, appIdArg: String?, enableArg: Boolean, result: Pigeon.Result<Void?>) {
        val service = service(serviceKeyArg)
        request(service, "PutBucketAccelerate", bucketArg, null, result) { service.putFlag(bucketOf(bucketArg, appIdArg), "accelerate", enableArg); null }
    }

    override fun getBucketLocation(serviceKeyArg: String, bucketArg: String, appIdArg: String?, result: Pigeon.Result<String>) {
        val service = service(serviceKeyArg)
        request(service, "GetBucketLocation", bucketArg, null, result) { service.getBucketLocation(bucketOf(bucketArg, appIdArg)) }
    }

    override fun getBucketVersioning(serviceKeyArg: String, bucketArg: String, appIdArg: String?, result: Pigeon.Result<Boolean>) {
        val service = service(serviceKeyArg)
        request(service, "GetBucketVersioning", bucketArg, null, result) { service.getFlag(bucketOf(bucketArg, appIdArg), "versioning") }
    }

    override fun putBucketVersioning(serviceKeyArg: String, bucketArg: String, appIdArg: String?, enableArg: Boolean, result: Pigeon.Result<Void?>) {
        val service = service(serviceKeyArg)
        request(service, "PutBucketVersioning", bucketArg, null, result) { service.putFlag(bucketOf(bucketArg, appIdArg), "versioning", enableArg); null }
    }

    override fun doesBucketExist(serviceKeyArg: String, bucketArg: String, result: Pigeon.Result<Boolean>) {
        val service = service(serviceKeyArg)
        request(service, "HeadBucket", bucketArg, null, result) { service.bucketDir(bucketArg).isDirectory }
    }

    override fun doesObjectExist(serviceKeyArg: String, bucketArg: String, cosPathArg: String, result: Pigeon.Result<Boolean>) {
        val service = service(serviceKeyArg)
        request(service, "HeadObject", bucketArg, cosPathArg, result) { File(service.bucketDir(bucketArg), cosPathArg.trimStart('/')).isFile }
    }

    /** Every request of a service here is answered as it is made, so none is left in flight to cancel. */
    override fun cancelAll(serviceKeyArg: String) {
        service(serviceKeyArg)
    }

    // CosTransferApi: uploads and downloads, slice by slice.

    private class TransferManager(val service: CosXmlService, val config: Pigeon.TransferConfig?) {
        val tasks = HashMap<String, Task>()
    }

    /**
     * acl, the traffic limit, the auth expiry, the read-callback lengths and savePathArg go unused
     * here, unlike the real plugin, which sets the ACL and traffic limit on the upload.
     */
    override fun upload(transferKeyArg: String, bucketArg: String, cosPathArg: String, savePathArg: String?, srcPathArg: String?, bytesArg: ByteArray?, uploadIdArg: String?, stroageClassArg: String?, sliceSizeArg: Long?, acl: String?, iAuthExpired: Long?, iTrafficLimit: Long?, iReadCallbackLen: Long?, readCallbackLen: Long?): String {
        val manager = manager(transferKeyArg)
        val task = Task(transferKeyArg, manager, bucketArg, cosPathArg, true)
        // Data is staged in a local file instead of being sent in parts to COS. A multipart
        // upload's file is named by its upload id, so the same uploadIdArg continues from the
        // bytes already staged; a simple upload's file is named by its task number. With no config
        // or slice size, a 3 MiB source (at least 2L shl 20) goes multipart in 1 MiB slices, while
        // a smaller one is taken in a single slice.
        task.prepare = {
            val file = srcPathArg?.let { File(it) }
            val total = bytesArg?.size?.toLong() ?: file?.takeIf { it.isFile }?.length()
                ?: throw CosXmlClientException(CosXmlClientException.INVALID_ARGUMENT, "upload source $srcPathArg does not exist")
            manager.service.objectFile(bucketArg, cosPathArg)
            val multipart = manager.config?.forceSimpleUpload != true && total >= (manager.config?.divisionForUpload ?: (2L shl 20))
            val uploadId = uploadIdArg ?: UUID.randomUUID().toString().replace("-", "")
            task.total = total
            task.slice = if (multipart) sliceSizeArg ?: manager.config?.sliceSizeForUpload ?: (1L shl 20) else maxOf(total, 1)
            task.target = File(File(root.parentFile, "cos-uploads"), if (multipart) uploadId else "task-${task.id}").apply { parentFile!!.mkdirs() }
            task.read = { offset, length ->
                bytesArg?.copyOfRange(offset.toInt(), (offset + length).toInt())
                    ?: RandomAccessFile(file, "r").use { ByteArray(length).also { b -> it.seek(offset); it.readFully(b) } }
            }
            if (multipart) flutter.initMultipleUploadCallback(transferKeyArg, task.id, bucketArg, cosPathArg, uploadId) {}
        }
        task.finish = {
            val target = manager.service.objectFile(bucketArg, cosPathArg).apply { parentFile!!.mkdirs(); delete() }
            task.target.renameTo(target)
            val settings: Properties = manager.service.settings(bucketArg)
            settings.setProperty("storageClass/" + cosPathArg.trimStart('/'), stroageClassArg ?: "STANDARD")
            manager.service.saveSettings(bucketArg, settings)
        }
        return task.start()
    }

    override fun download(transferKeyArg: String, bucketArg: String, cosPathArg: String, srcPathArg: String?, savePathArg: String, saveFileNameArg: String?, iAuthExpired: Long?, iTrafficLimit: Long?, iReadCallbackLen: Long?, readCallbackLen: Long?): String {
        val manager = manager(transferKeyArg)
        val task = Task(transferKeyArg, manager, bucketArg, cosPathArg, false)
        task.prepare = {
            val file = manager.service.existingObject(bucketArg, cosPathArg)
            task.total = file.length()
            task.slice = manager.config?.sliceSizeForUpload ?: (1L shl 20)
            task.target = (saveFileNameArg?.let { File(savePathArg, it) } ?: File(savePathArg)).apply { parentFile?.mkdirs(); delete() }
            task.read = { offset, length -> RandomAccessFile(file, "r").use { ByteArray(length).also { b -> it.seek(offset); it.readFully(b) } } }
        }
        task.finish = {}
        return task.start()
    }

    override fun pause(taskIdArg: String, transferKeyArg: String) {
        manager(transferKeyArg).tasks[taskIdArg]?.takeIf { it.state == "WAITING" || it.state == "IN_PROGRESS" }?.state("PAUSED")
    }

    override fun resume(taskIdArg: String, transferKeyArg: String) {
        manager(transferKeyArg).tasks[taskIdArg]?.takeIf { it.state == "PAUSED" }?.start()
    }

    override fun cancel(taskIdArg: String, transferKeyArg: String) {
        manager(transferKeyArg).tasks[taskIdArg]?.takeIf { it.state != "COMPLETED" && it.state != "FAILED" }?.cancel()
    }

    /** One transfer: prepared once its credentials are there, then copied a slice a step into its target, then finished. */
    private inner class Task(val transferKey: String, val manager: TransferManager, val bucket: String, val key: String, val upload: Boolean) {
        val id = ++nextTask
        var state = ""
        var total = 0L
        var slice = 0L
        lateinit var target: File
        lateinit var read: (Long, Int) -> ByteArray
        lateinit var prepare: () -> Unit
        lateinit var finish: () -> Unit

        fun state(value: String) {
            state = value
            flutter.stateCallback(transferKey, id, value) {}
        }

        fun start(): String {
            manager.tasks[id.toString()] = this
            state("WAITING")
            main.post {
                withCredentials(manager.service, if (upload) "PutObject" else "GetObject", bucket, key) { found ->
                    if (state != "WAITING") return@withCredentials
                    try {
                        if (found == null && source != Source.NONE) {
                            throw CosXmlClientException(CosXmlClientException.INVALID_CREDENTIALS, "no credentials for the transfer")
                        }
                        if (!::target.isInitialized) prepare()
                        state("IN_PROGRESS")
                        step()
                    } catch (e: Exception) {
                        fail(e)
                    }
                }
            }
            return id.toString()
        }

        fun step() {
            if (state != "IN_PROGRESS") return
            try {
                // Progress is the target file's length, so a resumed task goes on where its file
                // ends: 2621440 bytes in 1048576-byte slices take three steps of 1048576, 1048576
                // and 524288 bytes, each posted to a later main-looper turn.
                val done = if (target.exists()) target.length() else 0L
                if (done < total) {
                    val bytes = read(done, minOf(slice, total - done).toInt())
                    java.io.FileOutputStream(target, true).use { it.write(bytes) }
                }
                flutter.progressCallback(transferKey, id, target.length(), total) {}
                if (target.length() < total) {
                    main.post { step() }
                    return
                }
                finish()
                val headers = manager.service.headObject(bucket, key)
                val result = Pigeon.CosXmlResult.Builder().setETag(headers["ETag"]).setAccessUrl(manager.service.objectUrl(bucket, key)).build()
                state("COMPLETED")
                flutter.resultSuccessCallback(transferKey, id, headers, result) {}
            } catch (e: Exception) {
                fail(e)
            }
        }

        fun fail(e: Exception) {
            state("FAILED")
            val service = (e as? CosXmlServiceException)?.toPigeon()
            val client = if (service != null) null
                else (e as? CosXmlClientException ?: CosXmlClientException(CosXmlClientException.INVALID_ARGUMENT, e.toString())).toPigeon()
            flutter.resultFailCallback(transferKey, id, client, service) {}
        }

        fun cancel() {
            state("CANCELED")
            if (::target.isInitialized) target.delete()
        }
    }

    companion object {
        const val DEFAULT_KEY = ""
    }
}
