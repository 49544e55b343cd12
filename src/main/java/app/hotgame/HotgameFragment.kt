/*
 * Shows a hot game screen inside a resizable container. onCreateView inflates the binding first,
 * and onViewCreated then reads the launch arguments, sets the root height, builds a
 * HotgameViewModel with a MessageBridge and hands every state change to a GameStateObserver
 * wrapping a GameWebLauncher for this fragment.
 */
package app.hotgame

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.platform.BaseFragment
import app.bridge2.MessageBridge
import app.webgame.GameWebLauncher
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.hotgame.HotgameViewModel
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh.GameStateObserver
import app.util2.ReflectUtil as ViewUtils
import app.binding.FragmentGameBinding

internal class HotgameFragment : BaseFragment() {

    lateinit var viewModel: HotgameViewModel

    /**
     * Set in onCreateView; onViewCreated reads binding.root, so it depends on that call having run
     * first.
     */
    lateinit var binding: FragmentGameBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val lifecycleOwner = viewLifecycleOwner

        val arg = requireArguments()
        val appId = arg.getString("PARAM_APP_ID","")
        val language = arg.getString("PARAM_LANGUAGE","")
        val userId = arg.getString("PARAM_USER_ID")
        val gameUrl = arg.getString("PARAM_GAME_URL","")
        // getInt returns 0 when the key is absent, which falls through to MATCH_PARENT below.
        val safeHeight = arg.getInt("PARAM_SAFE_HEIGHT")
        val roomId = arg.getString("PARAM_ROOM_ID")
        binding.root.apply {
            val params = layoutParams as ViewGroup.LayoutParams
            // For example, safeHeight 200 becomes ViewUtils.dpToPx(context, 200) pixels, while 0
            // or a negative value makes the root fill its parent.
            params.height = if (safeHeight > 0) {
                ViewUtils.dpToPx(requireContext(), safeHeight)
            } else {
                ViewGroup.LayoutParams.MATCH_PARENT
            }
            layoutParams = params
        }

        val dependencies = MessageBridge(appId, language, userId, 10)
        viewModel = createViewModel(
            HotgameViewModel::class.java,
            dependencies
        )
        // Observed with viewLifecycleOwner, so updates stop once the fragment's view is destroyed.
        viewModel.stateLiveData.observe(lifecycleOwner, GameStateObserver(
            2,
            GameWebLauncher(
                this,
                language,
                gameUrl,
                roomId,
                userId,
                1
            )
        ))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGameBinding.inflate(inflater, container)
        return binding.root
    }
}
