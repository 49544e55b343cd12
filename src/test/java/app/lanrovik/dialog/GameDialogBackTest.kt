/*
 * Runs LanroVikDialogFragment inside a Robolectric FragmentActivity, idling the main looper after
 * each step so posted dialog and fragment work completes. One test presses back on the dialog's
 * ComponentDialog and follows the TipDialog it shows through to confirmation. The other hosts a
 * Page fragment whose Game view model posts a state, which must appear in the dialog's status text
 * after the activity pauses and resumes.
 */
package app.lanrovik.dialog

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.platform.BaseFragment
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.LanroVikViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ui.tip.TipDialog

@RunWith(RobolectricTestRunner::class)
class GameDialogBackTest {
    class Game : LanroVikViewModel() { override fun prepare() {} }

    class Page : BaseFragment() {
        lateinit var game: Game
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Stored under the key LanroVikFragmentKey in the page's own store; the second test
            // depends on the dialog reading this same instance.
            game = ViewModelProvider(this).get("LanroVikFragmentKey", Game::class.java)
        }
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = FrameLayout(requireContext())
    }

    @Test
    fun backShowsTheExitConfirmationAndConfirmCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Shown with no host page, so no game state feeds it.
        val dialog = LanroVikDialogFragment(null, true)
        dialog.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        (dialog.dialog as ComponentDialog).onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val tip = ShadowDialog.getLatestDialog() as TipDialog
        assertTrue(tip.isShowing)
        assertEquals("Exit the game?", tip.content)
        // While the confirmation shows, the dialog stays added: back alone does not close it.
        assertTrue(dialog.isAdded)
        tip.confirmButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(tip.isShowing)
        // Confirming both dismisses the tip and removes the dialog fragment.
        assertFalse(dialog.isAdded)
    }

    @Test
    fun gameStateStillReachesTheDialogAfterPauseAndResume() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val page = Page()
        val dialog = LanroVikDialogFragment(page, true)
        dialog.show(controller.get().supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog collects the game's state while the game page is resumed.
        controller.pause().resume()
        // Posted only after the resume; the status text shows the state name followed by the
        // number in parentheses, so "offline" and 5 become "offline (5)".
        page.game.postState("offline", 5)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("offline (5)", dialog.binding.statusText.text.toString())
    }
}
