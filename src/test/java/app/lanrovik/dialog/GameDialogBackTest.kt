package app.lanrovik.dialog

import android.os.Looper
import androidx.activity.ComponentDialog
import androidx.fragment.app.FragmentActivity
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
    @Test
    fun backShowsTheExitConfirmationAndConfirmCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = LanroVikDialogFragment(null, true)
        dialog.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        (dialog.dialog as ComponentDialog).onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val tip = ShadowDialog.getLatestDialog() as TipDialog
        assertTrue(tip.isShowing)
        assertEquals("Exit the game?", tip.content)
        assertTrue(dialog.isAdded)
        tip.confirmButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(tip.isShowing)
        assertFalse(dialog.isAdded)
    }
}
