package params

import app.platform.ViewModelDependencies
import java.io.File

/** MeshGameViewModel's constructor inputs (url, saveDir, appId, language, userId, roomId, gameId); the role goes to the page, not the model. */
class MeshLaunchParams(
    val gameUrl: String, val gameDir: File, val appId: String?, val language: String?,
    val userId: String?, val roomId: String?, val gameId: String?, val role: Int,
) : ViewModelDependencies {
    /**
     * This must match args() entry by entry, in order and count; role is left out of both.
     */
    override fun types(): List<Class<*>> = listOf(String::class.java, File::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java)

    /**
     * appId through gameId may be null even though their declared types are String.
     */
    override fun args(): List<Any?> = listOf(gameUrl, gameDir, appId, language, userId, roomId, gameId)
}
