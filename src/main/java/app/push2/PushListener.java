/*
 * Callback for incoming push messages and for new tokens, with or without a Bundle.
 */
package app.push2;

import android.os.Bundle;

import org.json.JSONException;

public interface PushListener {
    void onMessageReceived(PushMessage message) throws JSONException;

    void onNewToken(String token);

    void onNewToken(String token, Bundle bundle);
}
