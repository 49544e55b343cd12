/*
 * Tests the COS Flutter plugin's pigeon APIs by dispatching messages on dev.flutter.pigeon
 * channels to an engine with Channel installed. What the plugin sends back to Dart's FlutterCosApi
 * is read from messenger.sent. Credentials come either from a plain secret given up front or from
 * Dart on demand. Session credentials, scope-limited credentials and DNS lookups are each
 * requested through FlutterCosApi calls, with Dart's answers preset in messenger.answers. Objects
 * are stored as files under filesDir/cos/<region>/<bucket>, and transfer results arrive once the
 * main looper is idled.
 */
package com.tencent.cos.flutter.plugin

import android.os.Looper
import engine.EvaPlayerMode
import io.flutter.plugin.common.MessageCodec
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import registrant.Channel

@RunWith(RobolectricTestRunner::class)
class CosJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val messenger = EvaPlayerMode(app).also { Channel.install(it) }.dartExecutor
    private val bucket = "photos-1250000000"
    private val config = Pigeon.CosXmlServiceConfig.Builder().setRegion("ap-guangzhou").build()

    /** Sends a message from "Dart" on `dev.flutter.pigeon.<api>` and decodes the reply list. */
    private fun call(api: String, args: Any?): List<*> {
        // The channel's first segment picks the API whose codec knows its custom types. Any name
        // other than CosApi or CosServiceApi falls to the transfer API's codec.
        val codec: MessageCodec<Any> = when (api.substringBefore('.')) {
            "CosApi" -> Pigeon.CosApi.getCodec()
            "CosServiceApi" -> Pigeon.CosServiceApi.getCodec()
            else -> Pigeon.CosTransferApi.getCodec()
        }
        var reply: List<*>? = null
        // The handler has to reply during dispatch; if it does not, reply stays null and the !!
        // below fails the test.
        messenger.dispatch("dev.flutter.pigeon.$api", codec.encodeMessage(args)) { reply = codec.decodeMessage(it) as List<*> }
        // On success the reply list holds the result at index 0. On error the tests read the
        // message at 0 and the exception class name at 1.
        return reply!!
    }

    /**
     * Each recorded message is a channel name and its content, which these tests read as the
     * argument list or null.
     */
    private fun sentTo(method: String) = messenger.sent.filter { it[0] == "dev.flutter.pigeon.FlutterCosApi.$method" }.map { it[1] as List<*>? }

    /**
     * Runs the calls in the order the other tests rely on: the plain secret first, then the
     * service and transfer manager under the key "gz", then the bucket.
     */
    private fun setUp(transfer: Pigeon.TransferConfig? = null) {
        call("CosApi.initWithPlainSecret", listOf("AKIDplain", "secret"))
        call("CosApi.registerService", listOf("gz", config))
        call("CosApi.registerTransferManger", listOf("gz", config, transfer))
        call("CosServiceApi.putBucket", listOf("gz", bucket, null, null, null, null, null, null))
    }

    private fun upload(key: String, bytes: ByteArray) {
        call("CosTransferApi.upload", listOf("gz", bucket, key, null, null, bytes, null, null, null, null, null, null, null, null))
        // Idling the main looper lets the upload's queued work and callbacks run before the next
        // call.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun setUpKeepsPlainAndSessionCredentialsAndAsksDartForScopesAndDns() {
        // registerService replies with the service key. headBucket on the unregistered key "nope"
        // fails with IllegalArgumentException.
        assertEquals(listOf("gz"), call("CosApi.registerService", listOf("gz", config)))
        val unregistered = call("CosServiceApi.headBucket", listOf("nope", bucket, null))
        assertEquals("IllegalArgumentException", unregistered[1])
        call("CosApi.initWithSessionCredential", null)
        messenger.answers["dev.flutter.pigeon.FlutterCosApi.fetchSessionCredentials"] = Pigeon.SessionQCloudCredentials.Builder()
            .setSecretId("AKIDsession").setSecretKey("key").setToken("tok").setExpiredTime(4102444800L).build()
        call("CosServiceApi.putBucket", listOf("gz", bucket, null, null, null, null, null, null))
        val url = call("CosServiceApi.getPresignedUrl", listOf("gz", bucket, "a.txt", 60, null, null, null))[0] as String
        // The presigned URL carries the session secret id and its token, so the credential came
        // from Dart's answer.
        assertTrue(url, url.startsWith("https://$bucket.cos.ap-guangzhou.myqcloud.com/a.txt?q-sign-algorithm=sha1&q-ak=AKIDsession"))
        assertTrue(url, url.endsWith("&x-cos-security-token=tok"))
        // Credentials are fetched once and reused until forceInvalidationCredential; after that
        // the next request fetches again, which makes two.
        assertEquals(1, sentTo("fetchSessionCredentials").size)
        call("CosApi.forceInvalidationCredential", null)
        call("CosServiceApi.headBucket", listOf("gz", bucket, null))
        assertEquals(2, sentTo("fetchSessionCredentials").size)

        call("CosApi.initWithScopeLimitCredential", null)
        // With no preset answer for fetchScopeLimitCredentials the request fails on the client
        // side. Dart is still asked once, with a scope of action, region, bucket and key.
        val noCredentials = call("CosServiceApi.headObject", listOf("gz", bucket, null, "a.txt", null))
        assertEquals("CosXmlClientException", noCredentials[1])
        val scope = (sentTo("fetchScopeLimitCredentials").single()!![0] as List<*>).single() as Pigeon.STSCredentialScope
        assertEquals(listOf("name/cos:HeadObject", "ap-guangzhou", bucket, "a.txt"), scope.toList())

        call("CosApi.initCustomerDNSFetch", null)
        // preBuildConnection asks Dart's fetchDns for the bucket host, which is the bucket name,
        // cos, the region and myqcloud.com joined by dots.
        call("CosServiceApi.preBuildConnection", listOf(bucket, "gz"))
        assertEquals(listOf("$bucket.cos.ap-guangzhou.myqcloud.com"), sentTo("fetchDns").single())
    }

    @Test
    fun objectsAndBucketsAreFoldersAndFilesListedFromWhatIsStored() {
        setUp()
        upload("a.txt", "hello".toByteArray())
        upload("2026/b.txt", "b".toByteArray())
        upload("2026/c.txt", "c".toByteArray())
        assertTrue(File(app.filesDir, "cos/ap-guangzhou/$bucket/2026/b.txt").isFile)

        // Keys come back in string order, and "2026/" sorts before "a.txt" because '2' precedes
        // 'a'. The last argument caps the page at 2 keys, so the listing is truncated and
        // nextMarker is the last key returned.
        val all = call("CosServiceApi.getBucket", listOf("gz", bucket, null, null, null, null, null, 2))[0] as Pigeon.BucketContents
        assertEquals(listOf("2026/b.txt", "2026/c.txt"), all.contentsList.map { it.key })
        assertEquals(true, all.isTruncated)
        assertEquals("2026/c.txt", all.nextMarker)
        // With the marker set, only the keys after it come back, which here is just a.txt.
        val rest = call("CosServiceApi.getBucket", listOf("gz", bucket, null, null, null, "2026/c.txt", null, null))[0] as Pigeon.BucketContents
        assertEquals(listOf("a.txt"), rest.contentsList.map { it.key })
        // With prefix "" and delimiter "/", the keys under 2026/ fold into one common prefix and
        // only a.txt stays a content entry. Its owner id is the plain secret id from setUp.
        val top = call("CosServiceApi.getBucket", listOf("gz", bucket, "", "/", null, null, null, null))[0] as Pigeon.BucketContents
        assertEquals(listOf("a.txt"), top.contentsList.map { it.key })
        assertEquals(listOf("2026/"), top.commonPrefixesList.map { it.prefix })
        assertEquals("AKIDplain", top.contentsList[0].owner.id)

        // Content-Length is 5, the byte count of "hello".
        assertEquals("5", (call("CosServiceApi.headObject", listOf("gz", bucket, null, "a.txt", null))[0] as Map<*, *>)["Content-Length"])
        call("CosServiceApi.deleteObject", listOf("gz", bucket, null, "a.txt", null))
        val gone = call("CosServiceApi.headObject", listOf("gz", bucket, null, "a.txt", null))
        assertEquals("CosXmlServiceException", gone[1])
        // The deleted key fails as a service error whose message carries 404 Not Found and the
        // NoSuchKey code.
        assertTrue(gone[0] as String, (gone[0] as String).contains("404 Not Found, NoSuchKey"))
        assertEquals(listOf(false), call("CosServiceApi.doesObjectExist", listOf("gz", bucket, "a.txt")))
        // The bucket still holds the two 2026/ objects, so deleting it fails. The code
        // BucketNotEmpty is cut from the message between "Conflict, " and ":".
        assertEquals("BucketNotEmpty", (call("CosServiceApi.deleteBucket", listOf("gz", bucket, null))[0] as String).substringAfter("Conflict, ").substringBefore(":"))

        call("CosServiceApi.putBucketVersioning", listOf("gz", bucket, null, true))
        assertEquals(listOf(true), call("CosServiceApi.getBucketVersioning", listOf("gz", bucket, null)))
        assertEquals(listOf("ap-guangzhou"), call("CosServiceApi.getBucketLocation", listOf("gz", bucket, null)))
        val buckets = call("CosServiceApi.getService", listOf("gz"))[0] as Pigeon.ListAllMyBuckets
        assertEquals(listOf(bucket to "ap-guangzhou"), buckets.buckets.map { it.name to it.location })
    }

    @Test
    fun transfersReportProgressAndResultsAndPauseResumeBySlices() {
        // A division and slice size of 4 bytes turn the 10-byte file into a multipart upload of
        // slices 4, 4 and 2, so progress reports 4, 8 and 10.
        setUp(Pigeon.TransferConfig.Builder().setDivisionForUpload(4L).setSliceSizeForUpload(4L).build())
        val source = File(app.cacheDir, "src.bin").apply { writeBytes(ByteArray(10) { it.toByte() }) }
        val task = call("CosTransferApi.upload", listOf("gz", bucket, "x/src.bin", null, source.path, null, null, "ARCHIVE", null, null, null, null, null, null))[0] as String
        // Pausing before the looper runs keeps any slice from being sent, so no progress is
        // reported until the resume.
        call("CosTransferApi.pause", listOf(task, "gz"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Any>(), sentTo("progressCallback"))
        call("CosTransferApi.resume", listOf(task, "gz"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(4L, 8L, 10L), sentTo("progressCallback").map { it!![2] })
        assertEquals(listOf("WAITING", "PAUSED", "WAITING", "IN_PROGRESS", "COMPLETED"), sentTo("stateCallback").map { it!![2] })
        // The task id comes back as a string, but the callback carries it as a Long, so it is
        // converted before comparing.
        assertEquals(listOf("gz", task.toLong(), bucket, "x/src.bin"), sentTo("initMultipleUploadCallback").single()!!.take(4))
        val success = sentTo("resultSuccessCallback").single()!!
        // The result headers keep the ARCHIVE storage class given at upload.
        assertEquals("ARCHIVE", (success[2] as Map<*, *>)["x-cos-storage-class"])
        assertEquals("https://$bucket.cos.ap-guangzhou.myqcloud.com/x/src.bin", (success[3] as Pigeon.CosXmlResult).accessUrl)

        val saved = File(app.cacheDir, "saved.bin")
        call("CosTransferApi.download", listOf("gz", bucket, "x/src.bin", null, app.cacheDir.path, "saved.bin", null, null, null, null))
        shadowOf(Looper.getMainLooper()).idle()
        assertArrayEquals(source.readBytes(), saved.readBytes())
        // A missing key fails through resultFailCallback with a service exception of status 404.
        call("CosTransferApi.download", listOf("gz", bucket, "missing", null, saved.path, null, null, null, null, null))
        shadowOf(Looper.getMainLooper()).idle()
        val failed = sentTo("resultFailCallback").single()!!
        assertEquals(404L, (failed[3] as Pigeon.CosXmlServiceException).statusCode)
    }

    @Test
    fun callbackResultRoundTripsTaggedAndNestedInCosXmlResult() {
        // Each value is encoded, the buffer is flipped to read from its start, and the result is
        // decoded. Comparing the toList forms also covers the CallbackResult nested in
        // CosXmlResult.
        val codec = Pigeon.FlutterCosApi.getCodec()
        val error = Pigeon.CallbackResultError.Builder().setCode("403").setMessage("denied").build()
        val callback = Pigeon.CallbackResult.Builder().setStatus(403L).setCallbackBody("body").setError(error).build()
        val result = Pigeon.CosXmlResult.Builder().setETag("\"e\"").setCallbackResult(callback).build()
        val decoded = codec.decodeMessage(codec.encodeMessage(listOf(callback, result, error)).flip()) as List<*>
        assertEquals(callback.toList(), (decoded[0] as Pigeon.CallbackResult).toList())
        assertEquals(result.toList(), (decoded[1] as Pigeon.CosXmlResult).toList())
        assertEquals(error.toList(), (decoded[2] as Pigeon.CallbackResultError).toList())
    }
}
