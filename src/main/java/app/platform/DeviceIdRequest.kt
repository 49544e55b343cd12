/*
 * Replies to the handler with DeviceIdUtil's id for the plugin's application, always as a success.
 */
package app.platform

import pigeon.ReplyResultHandler

class DeviceIdRequest(
    private val plugin: ServicePlatformPlugin,
    private val callback: ReplyResultHandler,
) {
    suspend fun execute() {
        callback(Result.success(DeviceIdUtil.getDeviceId(plugin.application)))
    }
}
