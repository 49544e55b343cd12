// Stand-in for the Flutter engine's worker thread factory under an invented name (the pool of
// SharedPreferencesBackend's loader-singleton role): numbered threads.
package app.prefs

import java.util.concurrent.ThreadFactory

class WorkerThreadFactory : ThreadFactory {
    var threadCount = 0

    override fun newThread(runnable: Runnable): Thread = Thread(runnable, "worker-" + threadCount++)
}
