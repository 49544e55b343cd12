/*
 * A push channel with its data string, sent as codec type 128.
 */
package app.push

data class PushMessage(val channel: PushChannel, val data: String)
