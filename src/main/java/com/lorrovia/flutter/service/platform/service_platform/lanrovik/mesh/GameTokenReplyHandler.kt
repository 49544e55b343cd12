/*
 * Turns token replies into view-model updates. For kinds 0 to 3, invoke unpacks a Result. A
 * failure or a non-zero code goes to postState, a cleared view model is skipped, and otherwise the
 * token is stored before the game loads. Kind 0 also locates the game files: it uses an unpacked
 * directory under saveDir if one exists, unzips a finished zip under saveDir/tmp, or starts a
 * resumable ranged download through the shared OkHttp client. Any other kind pauses or resumes a
 * player according to a loading flag.
 */
package com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh

import android.text.TextUtils
import android.util.Log
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.hotgame.HotgameViewModel
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.joy.JoyGameViewModel
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.dorviza.DorvizaGameViewModel
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.LanroVikViewModel
import core.MeshDownloadCallback
import download.ResumableDownloadCallback
import http.HttpClientHolder
import ioutil.IoUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import pigeon.GameTokenResult
import player.GamePlayerController
import urlutil.UrlUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.RandomAccessFile

/**
 * Dispatches on kind. 0 to 3 take a Result holding a GameTokenResult for the Mesh, Hotgame,
 * Dorviza and Joy view models, and any other kind takes a Boolean loading flag for a
 * GamePlayerController.
 */
internal class GameTokenReplyHandler(private val target: Any, private val kind: Int) : (Any?) -> Any? {

    /**
     * For kinds 0 to 3, state must be a Result; any other value makes the cast throw a
     * ClassCastException.
     */
    override fun invoke(state: Any?): Any? {
        // An error reply from Dart (code, message, details) becomes the dialog's error state.
        if (kind in 0..3) (state as Result<*>).exceptionOrNull()?.let {
            (target as LanroVikViewModel).let { vm -> if (!vm.isCleared) vm.postState(it.message, null) }
            return Unit
        }
        // Past the failure check the Result is a success, so getOrNull returns its value, which
        // may still be null.
        when (kind) {
            0 -> {
                val data = (state as Result<*>).getOrNull()
                val viewModel = target as MeshGameViewModel
                // A cleared view model ignores the reply, so nothing is posted or loaded for it.
                if (viewModel.isCleared) return Unit
                val result = data as GameTokenResult? ?: return Unit
                // Only code 0 proceeds to the token; for example, code 5 posts (message, 5) and
                // stops.
                if (result.code != 0L) {
                    viewModel.postState(result.message, result.code)
                    return Unit
                }
                // A success with null data stops quietly and leaves gameToken unset.
                val token = result.data ?: return Unit
                viewModel.gameToken = token
                // While downloading is set, the token is only stored and nothing else starts.
                if (!viewModel.downloading) {
                    val gameUrl = viewModel.url
                    Log.d("MeshGameViewModel", "gameUrl:$gameUrl")
                    // cacheName gives the directory name, and the same name is reused for the zip
                    // and its temp folder, so all the paths line up.
                    val resourceDir = UrlUtils.cacheName(gameUrl)
                    val dir = File(viewModel.saveDir, resourceDir)
                    // An existing directory counts as already unpacked, and its
                    // web-mobile/index.html becomes the file URL to load.
                    if (dir.exists()) {
                        val path = dir.canonicalPath
                        viewModel.indexUrl = "file:///$path/web-mobile/index.html"
                        viewModel.loadGame()
                    } else {
                        if (viewModel.downloading) return Unit
                        // The flag is set before any work starts, so a later token reply skips
                        // this whole block at the check above.
                        viewModel.downloading = true
                        val gameId = UrlUtils.cacheName(gameUrl)
                        val zipFile = "$gameId.zip"
                        // Downloads go to saveDir/tmp/<name>/<name>.zip, kept apart from the
                        // unpacked saveDir/<name>.
                        val gameDir = File(viewModel.saveDir, "tmp")
                        val destDir = File(gameDir, gameId)
                        val destFile = File(destDir, zipFile)
                        Log.d(
                            "MeshGameViewModel",
                            "downloadGame gameUrl:$gameUrl saveFile:$destFile gameDir:$dir"
                        )
                        // A complete zip from an earlier run is unzipped at once; unzip itself
                        // ignores repeat calls.
                        if (destFile.exists()) {
                            viewModel.unzip(destDir, destFile, dir)
                            return Unit
                        } else {
                            // The holder's lazy value is cast to OkHttpClient, so it must hold
                            // one.
                            val client = (HttpClientHolder.lazyClient.value as OkHttpClient)
                            val callback = MeshDownloadCallback(viewModel, destDir, dir, 1)
                            val tmpParent = destFile.parentFile
                            // mkdirs runs only when neither the zip nor its folder exists, and its
                            // result is not checked.
                            if (!(destFile.exists() || tmpParent.exists())) {
                                tmpParent.mkdirs()
                            }
                            // Resume a partial download; a saved If-Range value lives under _fails
                            val downloadTmpFile = File("${destFile.absolutePath}.tmp")
                            // errFile has the temp file's name inside _fails, e.g.
                            // _fails/abc.zip.tmp, and is passed to ResumableDownloadCallback with
                            // the temp file.
                            val failsDir = File(tmpParent, "_fails")
                            val errFile = File(failsDir, downloadTmpFile.name)
                            var ifRange: String? = null
                            // Only the first line is read. A missing line or a read error leaves
                            // ifRange null, so no If-Range header is sent.
                            if (errFile.exists()) {
                                ifRange = try {
                                    val reader = BufferedReader(FileReader(errFile))
                                    try {
                                        reader.readLine()
                                    } finally {
                                        IoUtils.closeQuietly(reader)
                                    }
                                } catch (ex: IOException) {
                                    null
                                }
                            }
                            // The resume offset is the temp file's current length, and a missing
                            // or unreadable file keeps it at 0. For example, a 4096-byte temp file
                            // gives Range bytes=4096-, while no temp file gives bytes=0-, which
                            // requests the whole file.
                            var bytes = 0L
                            if (downloadTmpFile.exists()) {
                                var file: RandomAccessFile? = null
                                try {
                                    file = RandomAccessFile(downloadTmpFile, "r")
                                    bytes = file.length()
                                } catch (ignored: IOException) {

                                } finally {
                                    IoUtils.closeQuietly(file)
                                }
                            }
                            // enqueue runs the request asynchronously, so the handler returns at
                            // once. ResumableDownloadCallback gets the offset, the temp file, the
                            // final zip and the error file.
                            client.newCall(
                                Request.Builder()
                                    .url(gameUrl)
                                    .header("Range", "bytes=$bytes-")
                                    .apply {
                                        // TextUtils.isEmpty treats null as empty, so the header is
                                        // added only for a non-empty saved value.
                                        if (!TextUtils.isEmpty(ifRange)) {
                                            header("If-Range", ifRange!!)
                                        }
                                    }
                                    .build()
                            ).enqueue(
                                ResumableDownloadCallback(
                                    callback, downloadTmpFile, bytes, destFile, errFile
                                )
                            )
                            return Unit
                        }
                    }
                }
                // Reached when downloading was already set: the token is kept and nothing else
                // happens.
                return Unit
            }

            // Kinds 1 to 3 follow the same steps: skip if cleared, post any non-zero code,
            // otherwise store the token and call loadGame.
            1 -> {
                val data = (state as Result<*>).getOrNull()
                val viewModel = target as HotgameViewModel
                if (viewModel.isCleared) return Unit
                val result = data as GameTokenResult? ?: return Unit
                if (result.code != 0L) {
                    viewModel.postState(result.message, result.code)
                    return Unit
                }
                val token = result.data ?: return Unit
                viewModel.token = token
                viewModel.loadGame()
                return Unit
            }

            2 -> {
                val data = (state as Result<*>).getOrNull()
                val viewModel = target as DorvizaGameViewModel
                if (viewModel.isCleared) return Unit
                val result = data as GameTokenResult? ?: return Unit
                if (result.code != 0L) {
                    viewModel.postState(result.message, result.code)
                    return Unit
                }
                val token = result.data ?: return Unit
                viewModel.token = token
                viewModel.loadGame()
                return Unit
            }

            3 -> {
                val data = (state as Result<*>).getOrNull()
                val viewModel = target as JoyGameViewModel
                if (viewModel.isCleared) return Unit
                val result = data as GameTokenResult? ?: return Unit
                if (result.code != 0L) {
                    viewModel.postState(result.message, result.code)
                    return Unit
                }
                val token = result.data ?: return Unit
                viewModel.token = token
                viewModel.loadGame()
                return Unit
            }

            else -> {
                // Any other kind expects a Boolean. true pauses the controller's player if one is
                // present, and false calls resume.
                val isLoading = state as Boolean
                if (isLoading) {
                    (target as GamePlayerController).player?.pause()
                    return Unit
                } else {
                    (target as GamePlayerController).resume()
                    return Unit
                }
            }
        }
    }
}
