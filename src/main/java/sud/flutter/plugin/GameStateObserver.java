package sud.flutter.plugin;

import androidx.lifecycle.Observer;

/**
 * Observer of the game's state LiveData (kind 1): each game or player state change goes to Dart
 * on the plugin's channel; the null a release sets is not sent.
 */
public final class GameStateObserver implements Observer<Object> {
    public final Object owner;
    public final int kind;

    public GameStateObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // owner must be a SudGamePlugin, or the cast below fails.
        if (value != null) {
            ((SudGamePlugin) owner).channel.invokeMethod("onGameStateChange", value);
        }
    }
}
