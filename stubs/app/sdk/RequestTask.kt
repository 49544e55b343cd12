// Stand-in for Facebook SDK's batch task under an invented name: runs each request of the batch.
package app.sdk

import android.os.AsyncTask

class RequestTask(val batch: RequestBatch) : AsyncTask<Void, Void, List<Any?>>() {
    @Deprecated("AsyncTask")
    override fun doInBackground(vararg params: Void?): List<Any?> = batch.requests.map { it.executeSync() }
}
