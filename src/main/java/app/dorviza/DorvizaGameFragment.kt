/*
 * Hosts a game view that is sized and launched from its fragment arguments. onCreateView inflates
 * the binding first. onViewCreated then reads language, user, URL, safe height and room, and sizes
 * the root view. It creates a DorvizaGameViewModel from these details and observes its state with
 * a GameStateObserver wrapping a GameWebLauncher.
 */
package app.dorviza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.ProductDetails
import app.platform.BaseFragment
import app.webgame.GameWebLauncher
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.dorviza.DorvizaGameViewModel
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh.GameStateObserver
import app.util2.ReflectUtil as DisplayUtils
import app.binding.FragmentGameBinding

class DorvizaGameFragment : BaseFragment() {

    lateinit var binding: FragmentGameBinding
    lateinit var viewModel: DorvizaGameViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGameBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view lifecycle owner stops the observation when the view is destroyed, even if the
        // fragment itself lives on.
        val owner = viewLifecycleOwner
        val args = requireArguments()
        val language = args.getString("PARAM_LANGUAGE", "")
        // userId and roomId have no default, so they are null when the arguments lack them.
        val userId = args.getString("PARAM_USER_ID")
        val url = args.getString("PARAM_GAME_URL", "")
        val safeHeight = args.getInt("PARAM_SAFE_HEIGHT")
        val roomId = args.getString("PARAM_ROOM_ID")
        val root = binding.root
        val layoutParams = root.layoutParams
        // A missing safe height reads as 0 and falls into the MATCH_PARENT case, as do negative
        // values.
        layoutParams.height = if (safeHeight <= 0) {
            // 没有安全高度时铺满父容器
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            // safeHeight is treated as dp and converted to pixels for the layout height.
            DisplayUtils.dpToPx(requireContext(), safeHeight)
        }
        // Assigning the params back makes the view request a new layout with the changed height.
        root.layoutParams = layoutParams
        viewModel = createViewModel(DorvizaGameViewModel::class.java, ProductDetails(13, language, userId))
        viewModel.stateLiveData.observe(
            owner, GameStateObserver(
                3, GameWebLauncher(this, language, url, roomId, userId, 2)
            )
        )
    }
}
