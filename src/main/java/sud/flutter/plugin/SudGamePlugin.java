/*
 * Acts as the Flutter plugin that drives the game through the "game_sud/plugin" method channel and
 * registers the platform-view factory that shows the game view. "initgame" stores the room, token,
 * game id and app credentials in statics and wires the game's state LiveData to Dart. It reloads
 * the game only when the game id or room differs from the loaded one. "leavegame" turns auto-init
 * off and releases the game. "endgame" tells a loaded game that the player ended it.
 */
package sud.flutter.plugin;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.session.SudSessionHolder;

import tech.renlefen.mgp.SudMGPWrapper.state.SudMGPAPPState;

import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import player.SudGameListener;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.PluginRegistry.ActivityResultListener;
import io.flutter.plugin.common.StandardMessageCodec;

import json.GsonHolder;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class SudGamePlugin implements FlutterPlugin, MethodCallHandler, ActivityAware, ActivityResultListener
{
    /**
     * The one session object per plugin instance; its gameId and roomId are compared with the
     * statics to decide whether to reload.
     */
    public final GameConfig game = new GameConfig();

    public FragmentActivity activity;

    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    public MethodChannel channel;
    public static String roomId = "";
    /**
     * GameViewBase.initSdk reads this token and passes it to SdkInitListener, so it must be set
     * before initSdk runs.
     */
    public static String token = "";
    public static long gameId;

    public static View gameView;

    @Override
    public final void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding)
    {
        // This name must match the channel the Dart side opens, or no calls arrive.
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "game_sud/plugin");
        channel.setMethodCallHandler(this);
        GamePlatformViewFactory platformViewFactory = new GamePlatformViewFactory(StandardMessageCodec.INSTANCE);
        // viewType is set by its field initializer during construction, so it is non-null here;
        // the Dart side must use the same string.
        flutterPluginBinding.getPlatformViewRegistry().registerViewFactory(viewType, platformViewFactory);
    }

    public final String viewType = "plugins.flutter.io/custom_platform_view";

    public SudGamePlugin()
    {
    }


    @Override
    public final void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result)
    {
        if (call.method.equals("getPlatformVersion"))
        {
            String version = "Android " + Build.VERSION.RELEASE;
            result.success(version);
        } else if (call.method.equals("initgame"))
        {
            roomId = call.argument("roomId");
            token = call.argument("token");
            // gameId arrives as a string; a missing or non-numeric value throws
            // NumberFormatException, and nothing after this line runs.
            gameId = Long.parseLong(call.argument("gameId"));

            // The argument is unboxed to boolean, so a missing isTest throws a
            // NullPointerException.
            GameConfig.isTest = call.argument("isTest");
            GameConfig.appKey = call.argument("appKey");
            GameConfig.appId = call.argument("appId");
            // The activity's earlier observer is removed first, so each state change goes to Dart
            // once; the activity must already be attached or this fails.
            game.gameStateLiveData.removeObservers(activity);
            game.gameStateLiveData.observe(activity, new GameStateObserver(this, 1));

            Log.e("debug", "loadgame!!!!!!!!!");
            FragmentActivity activity = this.activity;
            String roomId = SudGamePlugin.roomId;
            long gameId = SudGamePlugin.gameId;
            GameConfig config = game;
            // A "leavegame" turned auto-init off; joining a game turns it on again.
            config.autoInit = true;
            // An empty room only shows a toast and leaves any loaded game in place; callbacks are
            // still replaced and success is still returned.
            if (TextUtils.isEmpty(roomId))
            {
                Toast.makeText(activity, "gameRoomId can not be empty", Toast.LENGTH_LONG).show();
            } else if (config.autoInit && (config.gameId != gameId || !roomId.equals(config.roomId)))
            {
                config.releaseGame();
                config.roomId = roomId;
                config.gameId = gameId;
                config.initSdk(activity, gameId);
            }

            // The listener is replaced on every call, including when the room is empty.
            game.callbacks = new SudGameListener(this);
            result.success(null);
        } else if (call.method.equals("leavegame"))
        {
            // Auto-init stays off until the next "initgame".
            game.autoInit = false;
            game.releaseGame();
            result.success(null);
        } else if (call.method.equals("endgame"))
        {
            SudSessionHolder holder = game.sdkHolder;
            // The empty self-end state is serialized to JSON and sent under "app_common_self_end".
            // With no loaded game it is dropped, but Dart still gets success.
            SudMGPAPPState.APPCommonSelfEnd appCommonSelfEnd = new SudMGPAPPState.APPCommonSelfEnd();
            String end = GsonHolder.INSTANCE.getGson().toJson(appCommonSelfEnd);
            if (holder.sudFstApp != null)
            {
                holder.sudFstApp.notifyStateChange("app_common_self_end", end, null);

            }
            result.success(null);

        } else
        {
            result.notImplemented();
        }
    }

    @Override
    public final void onDetachedFromEngine(@NonNull FlutterPluginBinding binding)
    {
        // Clearing the handler stops calls from reaching a plugin detached from its engine.
        channel.setMethodCallHandler(null);
    }

    @Override
    public final void onAttachedToActivity(@NonNull ActivityPluginBinding binding)
    {
        activity = (FragmentActivity) binding.getActivity();
    }

    @Override
    public final void onDetachedFromActivityForConfigChanges()
    {

    }

    @Override
    public final void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding)
    {
        // After a configuration change the new activity replaces the old one, so later observe and
        // Toast calls use it.
        activity = (FragmentActivity) binding.getActivity();
    }

    @Override
    public final void onDetachedFromActivity()
    {

    }

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Returning false leaves every activity result for other listeners.
        return false;
    }
}
