// Smallest stand-in (issue 12's area, the video player) for SurfaceCallback kind 0's target type.
package app.dispatch

interface VideoPlayerHost
