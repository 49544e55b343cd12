package multidex

import android.app.Application
import androidx.multidex.MultiDex
import java.io.File

/**
 * Multidex support for the Application: a VM of version 2.1 or later (ART) loads every dex file
 * itself, so only an older VM needs the secondary dex files installed.
 */
object MultiDexInstaller {
    val isVmMultidexCapable: Boolean
        get() {
            // A missing property counts as not capable.
            val version = System.getProperty("java.vm.version") ?: return false
            val match = Regex("(\\d+)\\.(\\d+)").find(version) ?: return false
            val major = match.groupValues[1].toInt()
            val minor = match.groupValues[2].toInt()
            // For example, 1.6 gives false, and 2.1 and 3.0 give true.
            return major > 2 || (major == 2 && minor >= 1)
        }

    fun doInstallation(application: Application, sourceApk: File, dataDir: File) {
        MultiDex.install(application)
    }
}
