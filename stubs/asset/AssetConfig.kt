// Stand-in for Facebook's ML asset config model, its config type marker and its cache folder.
package asset

import android.app.ActivityThread
import java.io.File

class AssetConfig(
    val useCase: String,
    val assetUri: String,
    val rulesUri: String?,
    val versionId: Int,
    val thresholds: FloatArray?
)

object AssetConfigType

object AssetStore {
    @JvmStatic
    fun cacheDir(): File? = ActivityThread.currentApplication()?.let { File(it.cacheDir, "models").apply { mkdirs() } }
}
