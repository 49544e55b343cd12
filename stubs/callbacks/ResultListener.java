// Stand-in for a merged interface under an invented name: the Facebook SDK's Graph request callback
// (JSON response or error; MessageBridge implements it) and a marker that firebase_auth's pigeon
// reply adapter (PigeonReplyListener) implements, which leaves the Graph callbacks as no-ops.
package callbacks;

import com.facebook.FacebookException;
import org.json.JSONObject;

public interface ResultListener {
    default void handleJsonResponse(JSONObject obj) {
    }

    default void onError(FacebookException facebookException) {
    }
}
