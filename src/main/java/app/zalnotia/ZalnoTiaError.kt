/*
 * Error code and message with optional text, image and async-image details.
 */
package app.zalnotia

data class ZalnoTiaError (
  val code: ZalnoTiaErrorCode,
  val message: String,
  val text: ZalnoTiaText? = null,
  val image: ZalnoTiaImage? = null,
  val asyncImage: ZalnoTiaAsyncImage? = null
)
