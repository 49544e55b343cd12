/*
 * Exercises TaskImpl's completion rules. Whichever of setResult, fail or setCanceled comes first
 * settles the task, and later calls are ignored. Listeners run only when the main looper is idled,
 * in the order they were added, and only those that match the outcome. The tests also check the
 * tasks derived by continueWith, continueWithTask and onSuccessTask. Each test settles its tasks,
 * idles the main looper, and then inspects calls and the results.
 */
package task.impl;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskImplTest {
    private final List<String> calls = new ArrayList<>();

    @Test
    public void firstCompletionWinsAndListenersRunInOrderOnTheMainThread() {
        TaskImpl task = new TaskImpl();
        task.addOnCompleteListener(t -> calls.add("complete " + t.isSuccessful()));
        task.addOnFailureListener(e -> calls.add("failure"));
        task.addOnSuccessListener(r -> calls.add("success " + r));
        task.setResult("a");
        task.fail(new IOException("late"));
        task.setCanceled();
        // setResult has already won, so the later fail and setCanceled change nothing, and no
        // listener has run before idling.
        assertTrue(calls.isEmpty());

        shadowOf(getMainLooper()).idle();
        // The failure listener is absent, and the other two listeners ran in the order they were
        // added.
        assertEquals(List.of("complete true", "success a"), calls);
        assertEquals("a", task.getResult());

        // A listener added after completion still runs on the next idle, as the third entry.
        task.addOnSuccessListener(r -> calls.add("late " + r));
        shadowOf(getMainLooper()).idle();
        assertEquals("late a", calls.get(2));
    }

    @Test
    public void failureAndCancelReachOnlyTheirListeners() throws Exception {
        TaskImpl failed = new TaskImpl();
        LatchListener latch = new LatchListener();
        failed.addOnSuccessListener(latch);
        failed.addOnFailureListener(e -> calls.add("failure " + e.getMessage()));
        IOException error = new IOException("x");
        failed.fail(error);
        failed.setResult("ignored");
        shadowOf(getMainLooper()).idle();
        // The latch count is still 1, so the success listener was never called after the failure.
        assertEquals(1, latch.doneLatch.getCount());
        assertFalse(failed.isSuccessful());
        // getResult on a failed task throws a RuntimeException whose cause is the very exception
        // passed to fail.
        assertSame(error, assertThrows(RuntimeException.class, failed::getResult).getCause());

        TaskImpl canceled = new TaskImpl();
        canceled.addOnCanceledListener(() -> calls.add("canceled"));
        canceled.addOnFailureListener(e -> calls.add("failure after cancel"));
        canceled.setCanceled();
        shadowOf(getMainLooper()).idle();
        assertTrue(canceled.isComplete());
        // The cancel reached only the canceled listener; "failure x" is left over from the failed
        // task above.
        assertEquals(List.of("failure x", "canceled"), calls);
    }

    @Test
    public void continueWithGivesTheContinuationsResult() {
        TaskImpl source = new TaskImpl();
        // For a source result of "abc", the derived task's result is its length, 3.
        tasks.Task2 length = source.continueWith(t -> ((String) t.getResult()).length());
        IOException error = new IOException("x");
        // When a continuation throws, the derived task fails with that same exception.
        tasks.Task2 thrown = source.continueWith(t -> {
            throw error;
        });
        TaskImpl canceled = new TaskImpl();
        // On a canceled source the continuation is never run, and the derived task is itself
        // canceled.
        TaskImpl skipped = (TaskImpl) canceled.continueWith(t -> calls.add("ran"));
        source.setResult("abc");
        canceled.setCanceled();
        shadowOf(getMainLooper()).idle();
        assertEquals(3, length.getResult());
        assertSame(error, thrown.getException());
        assertTrue(skipped.canceled);
        assertTrue(calls.isEmpty());
    }

    @Test
    public void taskContinuationsAreSettledByTheTaskTheyReturn() {
        TaskImpl source = new TaskImpl();
        TaskImpl next = new TaskImpl();
        tasks.Task2 chained = source.continueWithTask(t -> next);
        tasks.Task2 onSuccess = source.onSuccessTask(r -> {
            calls.add("then " + r);
            return next;
        });
        TaskImpl failed = new TaskImpl();
        // This continuation returns the failed source task itself, so the chain fails with the
        // source's error.
        tasks.Task2 failedChain = failed.continueWithTask(t -> t);
        tasks.Task2 skipped = failed.onSuccessTask(r -> next);
        source.setResult("a");
        IOException error = new IOException("x");
        failed.fail(error);
        shadowOf(getMainLooper()).idle();
        // continueWithTask's task stays incomplete until the task its continuation returned, next,
        // completes.
        assertFalse(chained.isComplete());

        next.setResult("b");
        shadowOf(getMainLooper()).idle();
        assertEquals("b", chained.getResult());
        assertEquals("b", onSuccess.getResult());
        assertEquals(List.of("then a"), calls);
        assertSame(error, failedChain.getException());
        // onSuccessTask skips its continuation on a failed source and passes the failure on
        // unchanged.
        assertSame(error, skipped.getException());
    }
}
