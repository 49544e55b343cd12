// Stand-ins for WorkManager's ForegroundProcessor and RunnableScheduler under invented names.
package processing

import androidx.work.RunnableScheduler
import androidx.work.impl.foreground.ForegroundProcessor

interface MeshGameLoader : ForegroundProcessor

interface NetworkRequester : RunnableScheduler
