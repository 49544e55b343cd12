// Stand-in for EmojiCompat's MetadataRepo under an invented name: the typeface and its metadata.
package app.dispatch4

import android.graphics.Typeface

class ResizeMode(val typeface: Typeface, val metadata: Any)
