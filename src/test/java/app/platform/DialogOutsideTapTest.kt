/*
 * Checks two ways a BottomDialogFragment subclass leaves or stays. A tap near the top of a dialog
 * that was shown normally dismisses it. A dialog added as a plain fragment into the activity's
 * content view handles the activity's back press through isDismissOnBackPressed, so the activity
 * does not finish. Both tests build a real FragmentActivity under Robolectric and drive the main
 * looper by hand, so transactions and dismissals take effect only after an idle.
 */
package app.platform

import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lorrovia.flutter.service.platform.service_platform.DialogFragmentLayout
import com.ropa.royaparty.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogOutsideTapTest {
    class PlainDialog : BottomDialogFragment()

    class EmbeddedDialog : BottomDialogFragment() {
        /**
         * Counts calls to the back hook so the second test can prove the dispatcher reached this
         * fragment exactly once.
         */
        var backPresses = 0
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setStyle(1, android.R.style.Theme_Material_Light)
        }
        override fun isDismissOnBackPressed(): Boolean {
            backPresses++
            return false
        }
    }

    @Test
    fun tapOutsideTheContentDismissesTheDialog() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = PlainDialog()
        dialog.show(activity.supportFragmentManager, null)
        // show commits asynchronously; idling the main looper runs the transaction so that
        // requireView has a view to return.
        shadowOf(Looper.getMainLooper()).idle()
        val layout = dialog.requireView().findViewById<DialogFragmentLayout>(R.id.dialog_fragment_layout)!!
        // An exact 1000 by 2000 size fixes where the touch lands: (500, 10) is centred
        // horizontally and 10 px from the top.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout.layout(0, 0, 1000, 2000)
        val t = SystemClock.uptimeMillis()
        // The layout must claim the DOWN for the tap to count, and the UP at the same point
        // completes it. The dismissal is posted, which is why the looper is idled before isAdded
        // is checked.
        assertTrue(layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500f, 10f, 0)))
        layout.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 500f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
    }

    @Test
    fun embeddedDialogHandlesTheActivitysBackPress() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = EmbeddedDialog()
        // commitNow adds the fragment synchronously as an embedded fragment, with no dialog window
        // of its own.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, dialog).commitNow()
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, dialog.backPresses)
        // The activity still running shows that the back press stopped at the dialog.
        assertFalse(activity.isFinishing)
    }
}
