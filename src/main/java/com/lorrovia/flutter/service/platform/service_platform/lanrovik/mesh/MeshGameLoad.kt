package com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh

import kotlinx.coroutines.coroutineScope
import java.io.File

/** Asks Dart for the Mesh token; the reply (GameTokenReplyHandler kind 0) finds or downloads the game files. */
suspend fun MeshGameViewModel.fetchMeshGameToken(gameCode: String, userId: String, roomId: String, gameId: String) =
    coroutineScope { MeshTokenRequest(this@fetchMeshGameToken)(this) }

/** Runs MeshGameLoadCoroutine: unpacks the downloaded zip [file] into [saveDir], copies it to [gameDir] and loads the game. */
fun MeshGameViewModel.extractGame(file: File, saveDir: File, gameDir: File) {
    // Nothing here waits for or catches the load, so callers learn its outcome only through what
    // MeshGameLoadCoroutine itself reports.
    MeshGameLoadCoroutine(file, saveDir, gameDir, this, null).invoke(null, null)
}
