package startup

import android.app.Application

/** A start-up hook the service locator may hold; ServicePlatformPlugin runs it when it attaches. */
interface AppInitializer {
    /**
     * Only the Application is passed, so work done here cannot rely on an Activity.
     */
    fun initialize(application: Application)
}
