// Stand-ins for the EVA player's texture-view container (DispatchTask kind 20, which nothing here
// builds; the renderer is not rebuilt).
package app.evaview

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class EvaTextureView(context: Context) : TextureView(context) {
    private var playerEva: Any? = null

    fun setPlayerEva(player: Any?) { playerEva = player }
}

class EvaContainerView(context: Context) : FrameLayout(context), TextureView.SurfaceTextureListener {
    class LayoutHelper {
        fun layoutParamsFor(view: View): ViewGroup.LayoutParams = FrameLayout.LayoutParams(-1, -1)
    }

    var playerEva: Any? = null
    var textureView: EvaTextureView? = null
    val layoutHelper = LayoutHelper()

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {}
    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true
    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}
