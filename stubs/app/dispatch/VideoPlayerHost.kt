// Smallest stand-in (the video player's) for SurfaceCallback kind 0's target type.
package app.dispatch

interface VideoPlayerHost
