// Stand-in for GMS measurement internals: flags, service, logger, row store, uploaders and upload status.
package measurement

class Flag(val name: String, val default: Any?) {
    fun get(o: Any?): Any? = default
}

object MeasurementFlags {
    @JvmField val uploadQueueCheck = Flag("measurement.upload_queue_check", false)
    @JvmField val sgtmRetryCodes = Flag("measurement.sgtm.retry_codes", "429,500,503")
}

class LogLevel {
    fun log(msg: String, vararg args: Any?) {}
    fun logWith(a: Any?, msg: String) {}
    fun logDetailed(msg: String, vararg args: Any?) {}
}

open class MeasurementLogger {
    @JvmField val verbose = LogLevel()
    @JvmField val warning = LogLevel()
    @JvmField val error = LogLevel()
}

open class RowStore {
    fun checkOnWorkerThread() {}
    fun checkInitialized() {}
    fun snapshot(b: Boolean): Any? = null
    fun execute(r: Runnable) = r.run()
    fun deleteBatch(id: Long) {}
    fun hasPendingFor(appId: String): Boolean = false
    fun reset(id: Long) {}
}

open class MeasurementService {
    @JvmField val logger = MeasurementLogger()
    private val store = RowStore()
    fun rowStore(): RowStore = store

    companion object {
        @JvmStatic fun ensureInitialized(o: Any?) {}
    }
}

class Row(@JvmField val id: Long, @JvmField val time: Long)

enum class UploadStatus(private val v: Int) {
    SUCCESS(1), BACKOFF(2), FAILURE(3);
    fun value(): Int = v
}

class UploadStatusRecord(val code: Int, val rowId: Long, val time: Long)

class UploadState(@JvmField val value: Long)

interface SgtmUploadCallback {
    fun onSgtmUploadComplete(i: Int, e: java.io.IOException?, bs: ByteArray?)
}

open class SgtmUploader(@JvmField val service: Any?) {
    fun checkOnWorkerThread() {}
}

open class Uploader {
    class Worker { fun checkOnWorkerThread() {} }
    class Config { fun isEnabled(appId: String?, flag: Flag): Boolean = flag.get(null) == true }
    class Network { fun isConnected(): Boolean = false }

    @JvmField val store = RowStore()
    @JvmField val network = Network()
    @JvmField var busy = false
    private val log = MeasurementLogger()

    fun worker() = Worker()
    fun ensureReady() {}
    fun logger() = log
    fun config() = Config()
    fun removeBatch(appId: String) {}
    fun scheduleRetry() {}
    fun finish() {}

    companion object {
        @JvmStatic fun checkRegistered(o: Any?) {}
    }
}
