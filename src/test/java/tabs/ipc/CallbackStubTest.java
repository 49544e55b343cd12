/*
 * Checks that CallbackStub turns each binder transaction into the matching TabsCallback call. The
 * transactions come from the proxy that androidx.browser's ICustomTabsCallback.Stub builds around
 * the stub. The anonymous callback appends one line per call to calls, so the test can compare
 * both the arguments that arrive and the order they arrive in.
 */
package tabs.ipc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.ICustomTabsCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallbackStubTest {
    private final List<String> calls = new ArrayList<>();

    private final TabsCallback callback = new TabsCallback() {
        // Appending the "k" extra shows that the Bundle passed through the parcel with its
        // contents intact.
        @Override public void onNavigationEvent(int event, Bundle extras) { calls.add("navigation " + event + " " + extras.getString("k")); }
        @Override public void extraCallback(String name, Bundle args) { calls.add("extra " + name); }
        @Override public void onMessageChannelReady(Bundle extras) { calls.add("channel ready"); }
        @Override public void onPostMessage(String message, Bundle extras) { calls.add("message " + message); }
        @Override public void onRelationshipValidationResult(int relation, Uri origin, boolean result, Bundle extras) {
            calls.add("relation " + relation + " " + origin + " " + result);
        }
        // This is the only callback that returns a value, and the caller must receive its reply
        // Bundle back through the transaction.
        @Override public Bundle extraCallbackWithResult(String name, Bundle args) {
            calls.add("with result " + name);
            Bundle reply = new Bundle();
            reply.putString("r", "ok");
            return reply;
        }
        @Override public void onActivityResized(int height, int width, Bundle extras) { calls.add("resized " + height + " " + width); }
        @Override public void onWarmupCompleted(Bundle extras) { calls.add("warmup"); }
        @Override public void onActivityLayout(int left, int top, int right, int bottom, int state, Bundle extras) {
            calls.add("layout " + left + " " + top + " " + right + " " + bottom + " " + state);
        }
        @Override public void onMinimized(Bundle extras) { calls.add("minimized"); }
        @Override public void onUnminimized(Bundle extras) { calls.add("unminimized"); }
    };

    @Test
    public void eachTransactionFromTheBrowsersProxyReachesItsCallback() throws Exception {
        // The browser side: androidx.browser's own generated proxy, which writes each call's code and arguments.
        ICustomTabsCallback browser = ICustomTabsCallback.Stub.asInterface(new CallbackStub(callback));
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        browser.onNavigationEvent(2, extras);
        browser.extraCallback("x", extras);
        browser.onMessageChannelReady(extras);
        browser.onPostMessage("hi", extras);
        browser.onRelationshipValidationResult(1, Uri.parse("https://a.example"), true, extras);
        // Null args are sent here, and the test still expects the call to arrive by name and its
        // reply to come back.
        Bundle result = browser.extraCallbackWithResult("q", null);
        browser.onActivityResized(800, 600, extras);
        browser.onWarmupCompleted(extras);
        browser.onActivityLayout(1, 2, 3, 4, 5, extras);
        browser.onMinimized(extras);
        browser.onUnminimized(extras);

        // Only the call with a result runs at once; the rest wait for the main thread.
        assertEquals(List.of("with result q"), calls);
        assertEquals("ok", result.getString("r"));
        // Idling runs the queued calls, and the expected list keeps them in the order the proxy
        // sent them, after the call with a result.
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("with result q", "navigation 2 v", "extra x", "channel ready", "message hi",
                "relation 1 https://a.example true", "resized 800 600", "warmup", "layout 1 2 3 4 5",
                "minimized", "unminimized"), calls);
    }
}
