/*
 * Holds one Mesh game session. The constructor calls prepare, which runs startBackground and
 * launches fetchMeshGameToken. The kind 0 reply handler then sets gameToken, indexUrl and
 * downloading, and may call unzip.
 */
package com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.LanroVikViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class MeshGameViewModel(
    val url: String,
    val saveDir: File,
    val appId: String,
    val language: String,
    val userId: String,
    val roomId: String,
    val gameId: String

) : LanroVikViewModel() {
    var gameToken: String? = null
    /**
     * Guards unzip so extraction starts at most once per view model.
     */
    private var unzipStarted = false
    @JvmField var downloading = false

    @JvmField var indexUrl: String? = null

    init {
        prepare()
    }

    override fun prepare() {
        startBackground(this)
        viewModelScope.launch {
            fetchMeshGameToken(gameCode = url, userId = userId, roomId = roomId, gameId = gameId)
        }
    }

    /**
     * The saveDir parameter shadows the property: the handler passes the temp folder here and the
     * final game folder as gameDir. Extraction runs on Dispatchers.IO in viewModelScope, so it is
     * tied to the view model's lifetime.
     */
    fun unzip(saveDir: File, file: File, gameDir: File) {
        if (unzipStarted) {
            return
        }
        unzipStarted = true
        Log.d("MeshGameViewModel", "unzip file:$file saveDir:$saveDir gameDir:$gameDir")
        viewModelScope.launch(Dispatchers.IO) {
            extractGame(file = file, saveDir = saveDir, gameDir = gameDir)
        }
    }
}
