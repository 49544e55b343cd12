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
        val b = dialog.binding
        when (value) {
            is InitialState -> {
                b.statusLayout.visibility = View.VISIBLE
                b.statusText.text = value.message ?: "…"
                b.retry.visibility = View.GONE
            }
            is ErrorState -> {
                b.statusLayout.visibility = View.VISIBLE
                b.statusText.text = "${value.message} (${value.code})"
                b.retry.visibility = View.VISIBLE
                b.retry.setOnClickListener { dialog.viewModel?.prepare() }
            }
            NavigationEvent.Ready -> {
                b.retry.visibility = View.GONE
                dialog.lifecycleScope.launch { hideStatusAfterDelay(StatusViewHolder(b.statusLayout)) }
            }
            NavigationEvent.Closed -> dialog.closeGame()
        }
    }
}
