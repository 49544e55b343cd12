// Stand-in for a file helper under an invented name: maps a content URI's file into memory, null when it can't.
package fileaccess

import android.content.Context
import android.net.Uri
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

object Channel {
    @JvmStatic
    fun openFile(context: Context, uri: Uri?): ByteBuffer? = try {
        context.contentResolver.openFileDescriptor(uri!!, "r")!!.use { fd ->
            FileInputStream(fd.fileDescriptor).channel.use { it.map(FileChannel.MapMode.READ_ONLY, 0, it.size()) }
        }
    } catch (e: Exception) {
        null
    }
}
