/*
 * Hosts the Mesh game screen. It inflates the layout, sizes it from the launch arguments, builds
 * the MeshGameViewModel from those arguments and watches the view model's navigation events. Each
 * event goes to a MeshLaunchCallback, which adds MeshGameFragment inside this fragment once the
 * view model reports Ready. gameViewModel is assigned before observation starts because the
 * callback reads it.
 */
package com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import app.binding.FragmentGameBinding
import params.MeshLaunchParams
import pigeon.GameType as GamePlatform
import app.platform.BaseFragment
import app.util2.ReflectUtil as DisplayUtils
import java.io.File

class MeshWebFragment: BaseFragment() {
    lateinit var binding: FragmentGameBinding
    lateinit var gameViewModel: MeshGameViewModel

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
        val lifecycleOwner = viewLifecycleOwner
        // Here PARAM_APP_ID is read as a String, unlike the Long that MeshGameFragment receives.
        // Missing keys give null, except the URL and icon, which default to empty strings, and the
        // safe height, which defaults to 0.
        requireArguments().let { args ->
            val appId = args.getString("PARAM_APP_ID")
            val language = args.getString("PARAM_LANGUAGE")
            val userId = args.getString("PARAM_USER_ID")
            val roomId = args.getString("PARAM_ROOM_ID")
            val gameId = args.getString("PARAM_GAME_ID")
            val gameUrl = args.getString("PARAM_GAME_URL","")
            val safeHeight = args.getInt("PARAM_SAFE_HEIGHT")
            val fullScreenFlag = args.getBoolean("PARAM_FULL_SCREEN")
            val currencyIconUrl = args.getString("PARAM_CURRENCY_ICON_URL","")

            // Example: a safeHeight of 300 sets the root height to DisplayUtils.dpToPx(context,
            // 300), and 0 or less fills the parent.
            binding.root.updateLayoutParams<ViewGroup.LayoutParams> {
                height = if (safeHeight > 0)
                    DisplayUtils.dpToPx(requireContext(), safeHeight)
                else
                    ViewGroup.LayoutParams.MATCH_PARENT
            }

            // The game directory resolves to filesDir/game/mesh, using the MESH enum name in
            // lowercase, and role is fixed at 1.
            val model = createViewModel(
                MeshGameViewModel::class.java,
                MeshLaunchParams(
                    gameUrl = gameUrl,
                    gameDir = File(requireContext().filesDir, "game/${GamePlatform.MESH.name.lowercase()}"),
                    appId = appId,
                    language = language,
                    userId = userId,
                    roomId = roomId,
                    gameId = gameId,
                    role = 1
                )
            )
            gameViewModel = model
            val callback = MeshLaunchCallback(this, currencyIconUrl, safeHeight)
            // With the view lifecycle owner, events arrive only while the view is at least
            // started, and the observer is removed when the view is destroyed.
            model.stateLiveData.observe(lifecycleOwner) { callback(it) }
        }
    }

}
