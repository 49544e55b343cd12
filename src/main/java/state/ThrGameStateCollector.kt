package state

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.lanrovik.dialog.LanroVikDialogFragment
import app.lanrovik.dialog.hideStatusAfterDelay
import binding.StatusViewHolder
import gamestate.InitialState
import gamestate.ErrorState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** Kind 1: shows a game view model's state in the game dialog (loading, error with retry, ready, closed). */
internal class ThrGameStateCollector(private val dialog: LanroVikDialogFragment, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val binding = dialog.binding
        // Any other value is ignored.
        when (value) {
            is InitialState -> {
                binding.statusLayout.visibility = View.VISIBLE
                // An ellipsis is shown when the loading state has no message.
                binding.statusText.text = value.message ?: "…"
                binding.retry.visibility = View.GONE
            }
            is ErrorState -> {
                binding.statusLayout.visibility = View.VISIBLE
                binding.statusText.text = "${value.message} (${value.code})"
                binding.retry.visibility = View.VISIBLE
                // Each error replaces the previous listener; when viewModel is null, a tap does
                // nothing.
                binding.retry.setOnClickListener { dialog.viewModel?.prepare() }
            }
            NavigationEvent.Ready -> {
                binding.retry.visibility = View.GONE
                // This runs in the dialog's lifecycle scope, so it is cancelled if the dialog is
                // destroyed first.
                dialog.lifecycleScope.launch { hideStatusAfterDelay(StatusViewHolder(binding.statusLayout)) }
            }
            // Closed goes straight to closeGame, without the delayed status hiding that Ready
            // gets.
            NavigationEvent.Closed -> dialog.closeGame()
        }
    }
}
