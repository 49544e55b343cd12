// Stand-in for the audioplayers plugin's release mode under an invented name.
package app.playback

enum class ReleaseMode { RELEASE, LOOP }
