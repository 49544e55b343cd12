// Stand-in for on_audio_query's per-query helper under an invented name (also imported as
// bridge.ResultBuffer): the query ViewModels construct it; nothing here reads it.
package caching

class QueryCache(val size: Int)
