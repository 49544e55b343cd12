/*
 * Image key and path, encoded as a two-element list.
 */
package app.zalnotia

data class ZalnoTiaImage (
  val key: String,
  val path: String
)
