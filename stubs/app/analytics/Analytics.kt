// Stand-ins for media3's analytics and listener events under invented names.
package app.analytics

class AnalyticsEvent(val kind: Int)

class ListenerEvent(val value: Any?)
