// Stand-in for media3's SubtitleParser.Factory and SubtitleTranscodingTrackOutput.
package subtitle

import extractor.TrackSink

interface ParserFactory

class CachedView(val delegate: TrackSink, val factory: ParserFactory) : TrackSink
