/*
 * Classifies device memory as LOW, MEDIUM or HIGH from ActivityManager's total memory and
 * low-memory flag, and replies with it, always as a success. The fresh MemoryInfo is also stored
 * in ReflectUtil.memoryInfo as shared state. The log line prints totalMem from the info
 * ReflectUtil returned before that refresh.
 */
package app.platform

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import app.util2.ReflectUtil
import pigeon.MemoryLevel
import pigeon.ReplyResultHandler

class MemoryLevelReporter(
    private val plugin: ServicePlatformPlugin,
    private val callback: ReplyResultHandler,
) {
    fun report() {
        val info = ReflectUtil.getMemoryInfo(plugin.application)
        val memoryInfo: ActivityManager.MemoryInfo = ActivityManager.MemoryInfo()
        (plugin.application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(
            memoryInfo
        )
        ReflectUtil.memoryInfo = memoryInfo
        val totalMem = memoryInfo.totalMem
        // LOW up to 6 GiB (or when the system reports low memory), MEDIUM up to 48 GiB, HIGH above.
        val memoryLevel =
            if (memoryInfo.lowMemory || totalMem <= 6442450944L) MemoryLevel.LOW else totalMem.let {
                // Example: 8 GiB is 8589934592 bytes, above the LOW limit and not above
                // 51539607552, so MEDIUM; 64 GiB gives HIGH.
                if (it <= 51539607552L) MemoryLevel.MEDIUM else MemoryLevel.HIGH
            }
        Log.d("ServicePlatformPlugin", "totalMem:${info.totalMem}, memoryLevel:$memoryLevel")
        callback(Result.success(memoryLevel))
    }
}
