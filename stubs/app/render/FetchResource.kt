// Stand-in for the EVA player's dynamic-resource source: what the renderer asks for a text or an
// image key of the animation when it draws.
package app.render

import android.graphics.Bitmap

interface FetchResource {
    fun fetchText(key: String): String?

    fun fetchImage(key: String): Bitmap?
}
