// Stand-in for the video_player plugin's media source under an invented name (what io/flutter/plugins/videoplayer/VideoPlayer
// is given second).
package app.logging

interface AppLogger
