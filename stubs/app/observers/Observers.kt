// Stand-ins for an observer and its notification under invented names.
package app.observers

class Notification

interface Observer {
    fun onNotification(notification: Notification)
}
