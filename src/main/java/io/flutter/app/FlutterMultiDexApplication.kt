/*
 * Prepares a shared PushService when the application is constructed, installs MultiDex on VMs that
 * lack native support, and in the main process sets up native logging and notification channels.
 * The PushService singleton is created once with this application, a MeshInitializer and a size of
 * 100, then reused by later constructions. onCreate works through that service's stored
 * application rather than through this. All onCreate setup is skipped in any process whose name
 * differs from the package name.
 */
package io.flutter.app

import android.app.ActivityManager
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.os.Process
import android.util.Log
import com.ropa.royaparty.R
import com.lorrovia.flutter.module.room.module_room.service.RoomService
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh.MeshBiFunction as MeshInitializer
import com.tencent.mars.xlog.Xlog
import java.io.File
import multidex.MultiDexInstaller
import notification.NotificationChannels
import push.PushLifecycleCallbacks
import app.push.PushService

class FlutterMultiDexApplication : Application() {
    /**
     * Set once in init and read in onCreate to register lifecycle callbacks and set the
     * notification sound.
     */
    val pushService: PushService

    init {
        val initializer = MeshInitializer(this, 2)
        var service = PushService.instance
        if (service == null) {
            service = PushService(0)
            service.timestamps = this
            service.values = initializer
            service.size = 100
            PushService.instance = service
        }
        // Because the instance may be reused, its application (timestamps) is not guaranteed to be
        // this object. onCreate uses that application, not this.
        pushService = service
    }

    /**
     * With native multidex support nothing is installed. Otherwise a missing ApplicationInfo is
     * treated as a test context and skipped, and any installation failure is rethrown as a
     * RuntimeException, which stops application start.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        Log.i("MultiDex", "Installing application")
        if (MultiDexInstaller.isVmMultidexCapable) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.")
        } else {
            try {
                val info: ApplicationInfo? = try {
                    applicationInfo
                } catch (e: RuntimeException) {
                    Log.w(
                        "MultiDex",
                        "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                        e
                    )
                    null
                }
                if (info == null) {
                    Log.i(
                        "MultiDex",
                        "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled."
                    )
                    // Returning here from inside the try also skips the "install done" log.
                    return
                }
                MultiDexInstaller.doInstallation(this, File(info.sourceDir), File(info.dataDir))
            } catch (e: Exception) {
                Log.e("MultiDex", "MultiDex installation failure", e)
                throw RuntimeException("MultiDex installation failed (" + e.message + ").")
            }
            Log.i("MultiDex", "install done")
        }
    }

    override fun onCreate() {
        super.onCreate()
        val name = packageName
        val pid = Process.myPid()
        var processName: String? = null
        // The current pid is matched against the running processes to learn this process's name.
        // If the list is null or has no match, processName stays null and the main-process setup
        // below is skipped.
        val manager = getSystemService("activity") as ActivityManager
        val processes = manager.runningAppProcesses
        if (processes != null) {
            for (process in processes) {
                if (process.pid == pid) {
                    processName = process.processName
                    break
                }
            }
        }
        // Only the main process sets up logging and push channels.
        if (name == processName) {
            // Both native libraries are loaded before Xlog is created and installed as the log
            // implementation.
            System.loadLibrary("c++_shared")
            System.loadLibrary("marsxlog")
            com.tencent.mars.xlog.Log.setLogImp(Xlog())
            Log.d("FlutterApplication", "debug:false profile:false release:true")
            val service = pushService
            Log.d("PushService", "initPushChannel channelId: RoStar, channelName: RoStar")
            val callbacks = PushLifecycleCallbacks(service, 0)
            // The cast throws ClassCastException if the service's stored application is some other
            // Application class.
            val application = service.timestamps as FlutterMultiDexApplication
            application.registerActivityLifecycleCallbacks(callbacks)
            // Notification channel groups and channels exist only from API 26, so channel setup
            // and the custom sound are skipped on older devices.
            if (Build.VERSION.SDK_INT >= 26) {
                val notificationManager = application.getSystemService("notification") as NotificationManager
                NotificationChannels.prepareGroup()
                notificationManager.createNotificationChannelGroup(NotificationChannels.newChannelGroup())
                com.google.android.gms.internal.base.u3a32_2.ᄗ()
                val channel: NotificationChannel = NotificationChannels.newChannel()
                NotificationChannels.configureChannel(channel)
                NotificationChannels.styleChannel(channel)
                NotificationChannels.completeChannel(channel)
                notificationManager.createNotificationChannel(channel)
                // Logs every channel the manager now reports, so the created channel can be
                // checked in the log.
                for (item in notificationManager.notificationChannels) {
                    Log.d("PushService", "initPushChannel channel: $item")
                }
                val uri = Uri.parse("android.resource://" + application.packageName + "/2131755014")
                service.setNotificationSound(uri)
                Log.d("PushService", "initPushChannel success")
            }
            // Runs at every API level in the main process, outside the API 26 block.
            RoomService.iconAppNotificationRes = R.drawable.app_notification_icon
        }
    }
}
