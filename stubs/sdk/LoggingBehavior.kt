// Stand-in for Facebook SDK's LoggingBehavior (only what is used).
package sdk

enum class LoggingBehavior { APP_EVENTS, REQUESTS }
