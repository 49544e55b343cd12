package com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh

import app.util2.ReflectUtil
import kotlinx.coroutines.coroutineScope
import java.io.File
import java.util.zip.ZipInputStream

/** Asks Dart for the Mesh token; the reply (MeshGameStateHandler kind 0) finds or downloads the game files. */
suspend fun MeshGameViewModel.fetchMeshGameToken(gameCode: String, userId: String, roomId: String, gameId: String) =
    coroutineScope { MeshFlutterSetup(this@fetchMeshGameToken)(this) }

/**
 * MeshGameLoadCoroutine's body: unpacks the downloaded zip [file] into saveDir/unpacked, copies it to [gameDir],
 * points indexUrl at its web-mobile/index.html and loads the game; an error becomes an error state.
 */
fun MeshGameViewModel.extractGame(file: File, saveDir: File, gameDir: File) {
    val workDir = File(saveDir, "unpacked")
    try {
        ZipInputStream(file.inputStream()).use { zip ->
            generateSequence { zip.nextEntry }.forEach { entry ->
                val out = File(workDir, entry.name)
                require(out.canonicalPath.startsWith(workDir.canonicalPath)) { "bad entry ${entry.name}" }
                if (entry.isDirectory) out.mkdirs() else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { zip.copyTo(it) }
                }
            }
        }
        ReflectUtil.copyDirectory(workDir, gameDir)
        indexUrl = "file:///" + gameDir.canonicalPath + "/web-mobile/index.html"
        loadGame()
    } catch (e: Exception) {
        postState(e.toString(), null)
    } finally {
        saveDir.deleteRecursively()
        downloading = false
    }
}
