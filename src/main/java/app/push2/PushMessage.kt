package app.push2

/**
 * An HMS message's data (a JSON string), as the push listeners get it.
 */
class PushMessage(val data: String?)
