// Stand-in for the Sud MGP SDK's embedded-game extractor (TaskRunnable kind 0, which nothing here
// starts): where packages unpack, its preferences, and the unzip, which here unpacks nothing (code -1).
package app.task

import android.content.res.AssetManager
import prefs.PrefsManager

class ExtractContext(@JvmField val assets: AssetManager, @JvmField val rootPath: String, @JvmField val prefs: PrefsManager) {
    class Result(@JvmField val code: Int)

    companion object {
        @JvmStatic
        fun extractPackage(packagePath: String, outPath: String) = Result(-1)
    }
}
