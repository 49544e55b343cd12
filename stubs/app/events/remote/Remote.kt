// Stand-ins for Facebook SDK's remote app-event service under invented names (sends nothing here).
package app.events.remote

import app.events.AppEvent

enum class RemoteEventType { CUSTOM_APP_EVENTS }

class RemoteEventDispatcher

class RemoteEventService {
    fun send(type: RemoteEventType, applicationId: String, events: List<AppEvent>) {}

    companion object {
        @JvmField val INSTANCE = RemoteEventService()
    }
}
