// Stand-in for the EVA player's scale types.
package app.video.view

enum class ScaleType { FIT_XY, FIT_CENTER, CENTER_CROP }
