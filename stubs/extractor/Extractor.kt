// Stand-in for media3's ExtractorOutput, SeekMap and TrackOutput.
package extractor

interface TrackSink

interface SeekIndex

interface MediaOutput {
    fun resolveView(id: Int, type: Int): TrackSink
    fun attach(index: SeekIndex)
    fun detach()
}
