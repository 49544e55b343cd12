/*
 * Holds a game token reply: nullable token data, numeric code, nullable message.
 */
package pigeon

data class GameTokenResult (
  val data: String?,
  val code: Long,
  val message: String?
)
