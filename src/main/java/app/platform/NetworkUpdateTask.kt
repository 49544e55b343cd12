package app.platform

/** The host calls reach the app through the plugin (its `application`). */
typealias NetworkUpdateTask = ServicePlatformPlugin
