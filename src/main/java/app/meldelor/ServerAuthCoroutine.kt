/*
 * Suspends while a MeshDownloadCallback built from the context is collected into a
 * ThrGameStateCollector wrapping the callback, both given 4.
 */
package app.meldelor

import callbacks.ServerAuthenticationCallback
import collectors.ThrGameStateCollector
import flows.MeshDownloadCallback
import tasks.FcmIntentTask

class ServerAuthCoroutine(
    private val context: FcmIntentTask,
    private val callback: ServerAuthenticationCallback
) {

    suspend fun runSuspending() {
        MeshDownloadCallback(context, 4).collect(ThrGameStateCollector(callback, 4))
    }
}
