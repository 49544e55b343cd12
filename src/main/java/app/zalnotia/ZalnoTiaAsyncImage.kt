/*
 * Keyed image URL plus stopFail flag, carried by both codecs.
 */
package app.zalnotia

data class ZalnoTiaAsyncImage (
  val key: String,
  val url: String,
  val stopFail: Boolean
)
