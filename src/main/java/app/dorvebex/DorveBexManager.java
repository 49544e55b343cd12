/*
 * Drives a Unity player that runs in a separately bound Android service, from the app side. The
 * constructor registers the manager with the static app-state manager. On each display change it
 * reports focus to the service; in the foreground it also binds the service and asks it to create
 * the player. Binding and player creation each require isGameStarted, no destroy call and a
 * foreground state. App-to-game commands carry a fresh context id and may leave a callback in
 * pendingCommandCallbacks. Game-to-app replies go out only when pendingCallbackFlags holds true
 * for their id, and both paths need isGameObjectReady plus an attached delegate.
 */
package app.dorvebex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.view.Surface;
import android.widget.FrameLayout;

import java.util.HashMap;

import org.json.JSONObject;

import tech.renlefen.mgp.base.ThreadUtils;
import tech.renlefen.mgp.core.ISudListenerNotifyStateChange;
import tech.renlefen.mgp.engine.hub.real.unitymp.service.SudUnityService;
import tech.renlefen.mgp.logger.SudLogger;

import app.bridge.BridgeHandler;

import connection.BridgeServiceConnection;

import appstate.AppDisplayListener;
import appstate.AppLifecycleRegistry;
import appstate.AppState;
import appstate.AppStateManager;
import appstate.ContextIdCounter;

import sud.unity.aidl.UnityAidlInterface;

import events.GameEventHolder;

import delegate.BridgeDelegate;

import app.util2.ReflectUtil;

import app.rominfo.Log2;

import app.format.TextFormat;

public final class DorveBexManager implements AppDisplayListener {

    /**
     * Evaluates to "SudMGP DorveBexManager", the tag used by the SudLogger calls here and in
     * UnityAidlListenerStub.
     */
    public static final String logTag = "SudMGP ".concat(DorveBexManager.class.getSimpleName());
    public final Activity activity;
    public final FrameLayout containerLayout;

    public BridgeDelegate dorveBexDelegate = null;
    /**
     * Starts at 0, so the first command sent gets context id 1.
     */
    public final ContextIdCounter contextIdCounter = new ContextIdCounter(0);
    /**
     * Callbacks for app-to-game commands, keyed by the context id sent in the JSON; commands sent
     * without a callback add no entry.
     */
    public final HashMap<Long, ISudListenerNotifyStateChange> pendingCommandCallbacks = new HashMap<>();
    /**
     * Read and removed in sendGameCustomCommandCallback; a missing or false entry means the reply
     * for that id is dropped.
     */
    public final HashMap<Long, Boolean> pendingCallbackFlags = new HashMap<>();
    public boolean isGameObjectReady = false;
    public BridgeHandler unityView = null;
    public boolean isGameDestroyed = false;

    /**
     * Read by UnityAidlListenerStub.onReady: true resumes the player once it reports ready, false
     * pauses it.
     */
    public boolean shouldResumeOnCreate = true;
    /**
     * Also applied in onReady, as the focus value handed to the service.
     */
    public boolean audioFocusEnabled = true;

    /**
     * Passed to bindService in bindUnityService.
     */
    public final BridgeServiceConnection serviceConnection = new BridgeServiceConnection(this, 2);

    /**
     * Binder on which the service calls back into this manager; its onReady pushes the state
     * fields above to the service.
     */
    public final UnityAidlListenerStub unityListenerStub = new UnityAidlListenerStub(this);
    /**
     * Null until a service is bound; every method that talks to the service checks it first and
     * only logs when it is null.
     */
    public UnityAidlInterface unityService;
    public boolean isUnityPlayerReady;
    public boolean isGameStarted;
    public GameEventHolder gameEventHolder;

    public DorveBexManager(Activity activity, FrameLayout containerLayout, BridgeDelegate delegate) {
        this.activity = activity;
        this.containerLayout = containerLayout;
        this.dorveBexDelegate = delegate;

        // Removing before adding keeps a single registration for this manager even if it was
        // already listed.
        AppStateManager stateManager = AppLifecycleRegistry.stateManager;
        stateManager.listeners.remove(this);
        stateManager.listeners.add(this);
    }

    /**
     * Sent as-is by createUnityPlayer to start the player.
     */
    public String unityLaunchParams;
    /**
     * Forwarded to the service by callSetSurface and again in onReady once the player exists.
     */
    public Surface surface;

    /**
     * True only when a delegate is set and its native handle is non-zero; both send paths refuse
     * to run otherwise.
     */
    public final boolean isBridgeAttached() {
        return dorveBexDelegate != null
                && dorveBexDelegate.nativeHandle != 0L;
    }

    /**
     * Exceptions from the remote call are logged and swallowed; with no bound service the call is
     * only logged.
     */
    public static void callSetSurface(DorveBexManager manager) {
        if (manager.unityService != null) {
            try {
                manager.unityService.setSurface(manager.surface);
            } catch (Exception e) {
                e.printStackTrace();
                String log = "callSetSurface error:" + Log2.getStackTrace(e);
                SudLogger.d(logTag, log);
                log = "callSetSurface error:" + Log2.getStackTrace(e);
                Log2.log("SudUnityMPBridgeMgr", log);
            }
        } else {
            String log = "callSetSurface mBinder is null";
            Log2.log("SudUnityMPBridgeMgr", log);
        }
    }

    /**
     * Binding happens only once, only after startGame and only before destroy; a background call
     * just logs, and the next foreground display change retries it.
     */
    public final void bindUnityService() {
        if (unityService == null && !isGameDestroyed && isGameStarted) {
            if (isForeground()) {
                SudLogger.d(logTag, "bindUnityService");
                Log2.log("SudUnityMPBridgeMgr", "bindUnityService");
                Intent intent = new Intent(activity, SudUnityService.class);
                // Starting the service before binding keeps it running under Android's
                // started-service rules even if the binding is later dropped.
                activity.startService(intent);
                activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            } else {
                SudLogger.d(logTag, "bindUnityService not the foreground");
                Log2.log("SudUnityMPBridgeMgr", "bindUnityService not the foreground");
            }
        } else {
            SudLogger.d(logTag, "bindUnityService intecept mBinder:" + unityService + " _isCalledDestroyMG:" + isGameDestroyed + " isCallStartGame:" + isGameStarted);
            Log2.log("SudUnityMPBridgeMgr", "bindUnityService intecept mBinder:" + unityService + " _isCalledDestroyMG:" + isGameDestroyed + " isCallStartGame:" + isGameStarted);
        }
    }

    /**
     * 发送消息(App->MG)
     * - **参数：**
     * - customState	String	自定义字符串
     * - customData	String?	自定义字符串
     */
    public final void sendAppCustomCommandEvent(String customState, String customData, ISudListenerNotifyStateChange callback) throws RemoteException {
        SudLogger.d(logTag, "sendAppCustomCommandEvent");
        // The thread check only logs an error; the send still continues off the main thread.
        if (!ThreadUtils.checkUIThread()) {
            SudLogger.e(logTag, "sendAppCustomCommandEvent, please call in UI/Main Thread");
        }
        // mgUnity ready之后才能发送消息
        boolean checkUnity = isGameObjectReady;
        // Failures before an id is issued report code -1 with an error JSON to the callback, or
        // only log a warning when there is none.
        if (!checkUnity) {
            SudLogger.d(logTag, "SudMGSDK GameObject not ready");
            Log2.log("SudUnityMPBridgeMgr", "sendAppCustomCommandEvent GameObjectNotReady!!! state:" + customState + "  dataJson:" + customData);
            if (callback != null) {
                callback.onFailure(-1, ReflectUtil.buildErrorJson("SudMGSDK GameObject not ready"));
            } else {
                SudLogger.w(logTag, "SudMGSDK GameObject not ready");
            }
            return;
        }
        // 检测插件是否初始化完成
        boolean checkMG = isBridgeAttached();
        if (!checkMG) {
            Log2.log("SudUnityMPBridgeMgr", "error sendAppCustomCommandEvent checkMG " + " _sudDorveBexListener:" + dorveBexDelegate + "  state:" + customState + "  dataJson:" + customData);
            if (callback != null) {
                callback.onFailure(-1, ReflectUtil.buildErrorJson("please call init"));
            } else {
                SudLogger.w(logTag, "please call init");
            }
            return;
        }
        // Pre-increments the shared counter; after two sends it holds 2, so the third send uses
        // ctx_id 3.
        long contextId = this.contextIdCounter.value + 1L;
        this.contextIdCounter.value = contextId;
        if (callback != null) {
            pendingCommandCallbacks.put(contextId, callback);
        }
        // If building the JSON throws, message stays empty.
        String message = "";
        try {
            JSONObject json = new JSONObject();
            json.put("ctx_id", contextId);
            json.put("state", customState);
            json.put("data_json", customData);
            message = json.toString();
        } catch (Exception exception) {
        }
        // The callback is registered before this check. If no service is bound, nothing is sent,
        // and the stored callback is taken back and told so.
        if (unityService != null) {
            String log = "callUnitySendMessage data:" + message;
            Log2.log("SudUnityMPBridgeMgr", log);
            // Delivered to the "SudMGSDK" object's "OnAppCustomCommandEvent" handler in the Unity
            // player.
            unityService.sendCustomCommand("SudMGSDK", "OnAppCustomCommandEvent", message);
        } else if (pendingCommandCallbacks.remove(contextId) != null) {
            callback.onFailure(-1, ReflectUtil.buildErrorJson("unity service not bound"));
        }
    }

    /**
     * The guards run in a fixed order, and each logs its own reason before returning; the launch
     * params are sent only while isUnityPlayerReady is false, which onReady sets.
     */
    public final void createUnityPlayer() {
        if (!isGameStarted) {
            String log = "callCreateUnityPlayer but no call startGame";
            SudLogger.d(logTag, log);
            Log2.log("SudUnityMPBridgeMgr", log);
            return;
        }
        if (unityService == null) {
            String log = "callCreateUnityPlayer but mBinder is null";
            SudLogger.d(logTag, log);
            Log2.log("SudUnityMPBridgeMgr", log);
            return;
        }
        if (!isForeground()) {
            String log = "callCreateUnityPlayer not the foreground";
            SudLogger.d(logTag, log);
            Log2.log("SudUnityMPBridgeMgr", log);
            return;
        }
        if (isGameDestroyed) {
            String log = "callCreateUnityPlayer but _isCalledDestroyMG";
            SudLogger.d(logTag, log);
            Log2.log("SudUnityMPBridgeMgr", log);
            return;
        }
        // Once the player has reported ready, repeated display changes no longer resend the launch
        // params.
        if (!isUnityPlayerReady) {
            try {
                unityService.sendMessage(unityLaunchParams);
            } catch (Exception e) {
                e.printStackTrace();
                String log = "callCreateUnityPlayer error:" + Log2.getStackTrace(e);
                SudLogger.d(logTag, log);
                log = "callCreateUnityPlayer error:" + Log2.getStackTrace(e);
                Log2.log("SudUnityMPBridgeMgr", log);

            }
        } else {
            String log = "callCreateUnityPlayer but UnityPlayer is Ready";
            SudLogger.d(logTag, log);
            Log2.log("SudUnityMPBridgeMgr", log);
            return;
        }
    }

    /**
     * UNKNOW counts as foreground, so before any lifecycle state is recorded the manager behaves
     * as if resumed.
     */
    public static boolean isForeground() {
        AppState state = AppLifecycleRegistry.stateManager.state;
        return state == AppState.RESUME
                || state == AppState.UNKNOW;
    }

    /**
     * Tells the service whether the app is in the foreground; it runs on every display change,
     * even in the background, so focus is also withdrawn.
     */
    public final void reportForegroundState() {
        if (unityService == null) {
            String log = "callIsForeground but mBinder is null";
            SudLogger.d(logTag, log);
            Log2.log("SudUnityMPBridgeMgr", log);
            return;
        }
        try {
            unityService.setFocus(isForeground());
        } catch (Exception e) {
            e.printStackTrace();
            String log = "callIsForeground error:" + Log2.getStackTrace(e);
            SudLogger.d(logTag, log);
            log = "callIsForeground error:" + Log2.getStackTrace(e);
            Log2.log("SudUnityMPBridgeMgr", log);
        }
    }

    @Override
    public final void onAppDisplayChanged(AppState appState) {
        // The static app-state manager would keep a manager whose activity is gone, and with it the
        // activity and layout, so such a manager leaves its listeners at the next change.
        if (activity.isDestroyed()) {
            AppLifecycleRegistry.stateManager.listeners.remove(this);
            return;
        }

        String log = "onAppDisplayChanged:" + appState;
        Log2.log("SudUnityMPBridgeMgr", log);

        log = "onAppDisplayChanged:" + appState;
        SudLogger.d(logTag, log);

        // Focus is reported before the foreground check, so a move to the background still reaches
        // the service.
        reportForegroundState();
        if (isForeground()) {
            // bindService completes asynchronously, so right after a fresh bind, createUnityPlayer
            // still finds unityService null and returns early.
            bindUnityService();
            createUnityPlayer();
        }
    }

    /**
     * Unlike sendAppCustomCommandEvent, every failed check here only logs; there is no callback to
     * notify.
     */
    public final void sendGameCustomCommandCallback(long contextId, boolean isSuccess, String state, String dataJson) throws RemoteException {
        SudLogger.d(logTag, TextFormat.format(contextId, "sendGameCustomCommandCallback:"));

        if (!ThreadUtils.checkUIThread()) {
            SudLogger.e(logTag, "sendAppCustomCommandEvent, please call in UI/Main Thread");
        }

        // mgUnity ready之后才能发送消息
        boolean checkUnity = isGameObjectReady;
        if (!checkUnity) {
            SudLogger.w(logTag, "SudMGSDK GameObject not ready");
            Log2.log("SudUnityMPBridgeMgr", "SudMGSDK GameObject not ready");
            return;
        }

        // 检测插件是否初始化完成
        boolean checkMG = isBridgeAttached();
        if (!checkMG) {
            SudLogger.w(logTag, "please call init");
            Log2.log("SudUnityMPBridgeMgr", "please call init");
            return;
        }

        // Get-then-remove consumes the flag once: if id 5 maps to true, the first reply for 5 is
        // sent and any later reply for 5 finds nothing and returns.
        Boolean needCallback = pendingCallbackFlags.get(contextId);
        pendingCallbackFlags.remove(contextId);
        if (needCallback == null || !needCallback) {
            return;
        }

        String message = "";
        try {
            JSONObject json = new JSONObject();
            json.put("ctx_id", contextId);
            json.put("is_success", isSuccess);
            json.put("state", state);
            json.put("data_json", dataJson);
            message = json.toString();
        } catch (Exception exception) {
        }
        // Without a bound service the reply is not sent, and its flag has already been removed.
        if (unityService != null) {
            Log2.log("SudUnityMPBridgeMgr", "callUnitySendMessage data:" + message);
            unityService.sendCustomCommand("SudMGSDK", "OnGameCustomCommandCallback", message);
        }
    }
}
