// Stand-in for Firebase Messaging's image download runnable (merged class; kind picks the role).
package tasks

class FetchTask(val kind: Int, val fetcher: Any?, val source: Any?) : Runnable {
    /**
     * Does nothing here for any kind, so nothing is downloaded.
     */
    override fun run() {}
}
