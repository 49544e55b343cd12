/*
 * Hosts a game screen: it reads launch arguments, sizes its root frame, creates a JoyGameViewModel
 * from the launch parameters and watches that view model's state. When the state reaches Ready,
 * OpenWebGameCallback adds a JoyWebFragment inside this fragment, using the URL, language, game id
 * and room id read here.
 */
package app.joy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.binding.FragmentGameBinding
import app.core.JoyLaunchParams
import app.platform.BaseFragment
import app.util2.ReflectUtil as DisplayUtils
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.joy.JoyGameViewModel
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh.GameStateObserver

class JoyGameFragment : BaseFragment() {

    lateinit var gameViewModel: JoyGameViewModel
    private lateinit var binding: FragmentGameBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val lifecycleOwner = viewLifecycleOwner
        // String arguments default to empty when absent, except the room id, which stays null and
        // is then left out of the game URL.
        val args = requireArguments()
        val gameUrl = args.getString("PARAM_URL", "")
        val gameAppId = args.getString("PARAM_APP_ID", "")
        val userId = args.getString("PARAM_USER_ID", "")
        val gameId = args.getString("PARAM_GAME_ID", "")
        val lang = args.getString("PARAM_LANGUAGE", "")
        val roomId = args.getString("PARAM_ROOM_ID")
        args.getBoolean("PARAM_FULL_SCREEN")
        val safeHeight = args.getInt("PARAM_SAFE_HEIGHT")

        val container = binding.root as FrameLayout
        val lp = container.layoutParams
        // A safe height of zero or less fills the parent; otherwise the value
        // is treated as dp, e.g. 300 becomes 900 px at density 3.
        lp.height = if (safeHeight <= 0) ViewGroup.LayoutParams.MATCH_PARENT else DisplayUtils.dpToPx(requireContext(), safeHeight)
        container.layoutParams = lp

        val vm = createViewModel(JoyGameViewModel::class.java,
            JoyLaunchParams(gameAppId, userId, gameId, roomId))
        // This is set before observing because OpenWebGameCallback reads gameViewModel for the
        // token and app id.
        gameViewModel = vm

        // The observer is bound to the view lifecycle, so it stops when the view is destroyed.
        vm.stateLiveData.observe(
            lifecycleOwner,
            GameStateObserver(4, OpenWebGameCallback(safeHeight, this, lang, gameUrl, gameId, roomId))
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This runs before onViewCreated, which reads binding to resize the root frame.
        binding = FragmentGameBinding.inflate(inflater, container)
        return binding.root as FrameLayout
    }
}
