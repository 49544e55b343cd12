/*
 * Runs one of several deferred jobs chosen by kind, each reading its inputs from the untyped
 * target, extra and obj fields plus the numeric ctxId. Kind 0 copies a game package out of the APK
 * assets when it is there, hashes it, and skips extraction when a clean record or a matching saved
 * MD5 shows StreamingAssets is already in place. Otherwise kind 0 extracts the package and saves
 * its hash in shared preferences, then posts the outcome and the target directory to a callback
 * through ThreadUtils.postUITask. Kind 1 passes a command result to the listener waiting under
 * ctxId, kind 2 builds a background Flutter engine and runs the Dart callback whose handle is
 * ctxId, and any other kind dispatches a key event. The general constructor lets the caller pick
 * the kind, while the other two fix it at 2 and 3.
 */
package app.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.FlutterCallbackInformation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import tech.renlefen.mgp.base.ThreadUtils;
import tech.renlefen.mgp.core.ISudListenerNotifyStateChange;
import tech.renlefen.mgp.logger.SudLogger;

import background.BgArgs;

import callback.ExtractCallback;

import channel.BackgroundMethodChannel;

import dart.BundleExecutor;

import engine.EngineHolder;

import extract.ExtractRecord;
import extract.ExtractRegistry;

import global.ContextHolder;

import hash.FileHashes;

import input.KeyDispatcher;

import invocation.CallbackEntry;

import keys.KeyInfo;

import loader.FileHelper;

import model.EmbeddedGameInfo;

import params.EngineParams;

import prefs.PrefsManager;

import state.ExtractRecords;

import app.format.TextFormat;

import tracing.TraceHelper;

import unnamed.Strings;

import app.bridge2.MessageBridge;
import app.dorvebex.DorveBexManager;
import app.dorvebex.UnityAidlListenerStub;

/**
 * Each field's real type depends on kind, and run casts them case by case, so passing objects that
 * do not match the kind throws ClassCastException only when run executes.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Used per kind as the game id that names the extraction directory and prefs key (0), the key
     * into the pending listener map (1), the Dart callback handle looked up in
     * FlutterCallbackInformation (2), or a value passed on to dispatchKey (3).
     */
    public final long ctxId;
    public final Object extra;
    public final Object obj;
    public final Object target;
    public final int kind;

    /**
     * Kind is not checked here, and any value other than 0, 1 and 2 reaches the key-dispatch
     * branch in run; extra must be a String, which suits kinds 0 and 1.
     */
    public TaskRunnable(Object target, long ctxId, String extra, Object obj, int kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.ctxId = ctxId;
        this.extra = extra;
        this.obj = obj;
    }

    /**
     * Fixes kind 2: the bridge receives the new engine, the engine parameters supply the bundle
     * path, and obj holds optional engine arguments, where null means none.
     */
    public TaskRunnable(MessageBridge target, EngineParams extra, BgArgs obj, long ctxId) {
        kind = 2;
        this.target = target;
        this.extra = extra;
        this.obj = obj;
        this.ctxId = ctxId;
    }

    /**
     * Fixes kind 3, which the default branch of run handles, so a dispatcher, a KeyInfo and a
     * KeyEvent must be supplied together.
     */
    public TaskRunnable(KeyDispatcher target, KeyInfo extra, long ctxId, KeyEvent obj) {
        kind = 3;
        this.target = target;
        this.extra = extra;
        this.ctxId = ctxId;
        this.obj = obj;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // 从 assets 复制游戏包并解压，结果放到主线程回调
                String assetPath = (String) extra;
                ExtractContext extractContext = (ExtractContext) target;
                AssetManager manager = extractContext.assets;
                // Each game gets its own directory under the root, named by ctxId, so ctxId 42
                // uses root/42; the mkdirs result is not checked, so a failure surfaces later
                // during copying or extraction.
                String absolutePath = new File(extractContext.rootPath, String.valueOf(ctxId)).getAbsolutePath();
                File dir = new File(absolutePath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The record is checked before any I/O, and a clean record whose StreamingAssets
                // folder exists ends the work at once with success.
                ExtractRecord record = (ExtractRecord) ExtractRegistry.state.entries.get(ctxId);
                String streamingAssets = TextFormat.concat(absolutePath, "/StreamingAssets");
                boolean unpackPaks;
                // Leaving this block early with break check skips extraction: with success when
                // none is needed, with failure when the copy fails. Falling through to the end sets
                // unpackPaks from the extraction result.
                check: {
                    if (record != null && !record.dirty) {
                        if (streamingAssets != null && new File(streamingAssets).exists()) {
                            unpackPaks = true;
                            break check;
                        }
                    }
                    // 判断游戏包是否在 assets 中
                    boolean inAssets = false;
                    try {
                        // The path is split so its parent folder can be listed: for games/foo.zip,
                        // parentDir is games/ and fileName is foo.zip, and a path with no slash
                        // gives an empty parentDir with the whole path as the name.
                        int lastSlash = assetPath.lastIndexOf("/");
                        String fileName;
                        String parentDir;
                        if (-1 == lastSlash) {
                            fileName = assetPath;
                            parentDir = "";
                        } else {
                            int start = lastSlash + 1;
                            parentDir = assetPath.substring(0, start);
                            fileName = assetPath.substring(start);
                        }
                        // An IOException from listing leaves inAssets false, so assetPath is then
                        // treated as a filesystem path rather than an asset.
                        String[] names = manager.list(parentDir);
                        for (int i = 0; i < names.length; i++) {
                            String name = names[i];
                            if (name != null && name.equals(fileName)) {
                                inAssets = true;
                                break;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // When the name is not among the assets, assetPath is hashed and extracted as
                    // it stands, with no copy made.
                    if (inAssets) {
                        int lastDot = assetPath.lastIndexOf(".");
                        // The copy keeps the asset's extension: with ctxId 42 and games/foo.zip it
                        // becomes root/42/42.zip, and with no dot in the path it is root/42/42.
                        String copyPath = -1 == lastDot
                                ? TextFormat.builder(absolutePath).append(File.separator).append(String.valueOf(ctxId))
                                .toString()
                                : TextFormat.builder(absolutePath).append(File.separator).append(String.valueOf(ctxId))
                                .append(assetPath.substring(lastDot)).toString();
                        // Any earlier copy at this path is deleted before the fresh copy is
                        // written.
                        FileHelper.removeFile(copyPath);
                        InputStream input = null;
                        OutputStream output = null;
                        // A failed copy reports failure; a partial copy is neither hashed nor
                        // extracted.
                        try {
                            input = manager.open(assetPath);
                            byte[] buffer = new byte[1024];
                            File copyFile = new File(copyPath);
                            copyFile.createNewFile();
                            output = new FileOutputStream(copyFile);
                            // Copies in 1 KB chunks until read returns -1 at end of stream; a
                            // zero-length read also ends the loop.
                            while (true) {
                                int read = input.read(buffer);
                                if (read <= 0) {
                                    break;
                                }
                                output.write(buffer, 0, read);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            unpackPaks = false;
                            break check;
                        } finally {
                            if (input != null) {
                                try {
                                    input.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (output != null) {
                                try {
                                    output.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // From here on assetPath names the copied file, so hashing and extraction
                        // read the copy instead of the asset.
                        assetPath = copyPath;
                    }
                    // The package hash is what later decides whether an existing StreamingAssets
                    // folder can be reused instead of extracting again.
                    String packageMd5 = FileHashes.md5(new File(assetPath));
                    ExtractRecords state = ExtractRegistry.state;
                    // The record is marked clean and its source noted before extraction runs; a
                    // failed extraction marks it dirty again.
                    ExtractRecord current = (ExtractRecord) state.entries.get(ctxId);
                    if (current == null) {
                        ExtractRecord created = new ExtractRecord();
                        created.dirty = false;
                        created.fromAssets = inAssets;
                        state.entries.put(ctxId, created);
                    } else {
                        current.dirty = false;
                        current.fromAssets = inAssets;
                    }
                    PrefsManager store = extractContext.prefs;
                    // Saved info is JSON stored under ut_embbed_ followed by ctxId, holding mgId
                    // and fGamePackageMd5; a missing or unparseable value leaves info null, which
                    // forces extraction.
                    String key = Strings.concat("ut_embbed_", String.valueOf(ctxId));
                    SharedPreferences preferences = store.getPreferences();
                    String saved = preferences.getString(key, "");
                    EmbeddedGameInfo info = null;
                    if (saved != null && !saved.isEmpty()) {
                        try {
                            JSONObject object = new JSONObject(saved);
                            EmbeddedGameInfo parsed = new EmbeddedGameInfo();
                            parsed.mgId = object.getLong("mgId");
                            parsed.packageMd5 = object.getString("fGamePackageMd5");
                            info = parsed;
                        } catch (JSONException e) {
                        }
                    }
                    // 包的 MD5 与已保存的一致且 StreamingAssets 已存在时不再解压
                    String streamingAssetsPath = TextFormat.concat(absolutePath, "/StreamingAssets");
                    // Both hashes must be non-empty, so an empty result from FileHashes.md5 always
                    // leads to extraction.
                    if (info != null && !TextUtils.isEmpty(info.packageMd5) && !TextUtils.isEmpty(packageMd5)
                            && packageMd5.equals(info.packageMd5)) {
                        if (streamingAssetsPath != null && new File(streamingAssetsPath).exists()) {
                            unpackPaks = true;
                            break check;
                        }
                    }
                    // Extraction writes into the per-game directory; any nonzero code counts as
                    // failure and zero as success.
                    if (ExtractContext.extractPackage(assetPath, absolutePath).code != 0) {
                        unpackPaks = false;
                        // An earlier StreamingAssets must not pass for this package on the next run.
                        ((ExtractRecord) state.entries.get(ctxId)).dirty = true;
                    } else {
                        if (info == null) {
                            info = new EmbeddedGameInfo();
                        }
                        // The saved hash is rewritten only after a successful extraction, so a
                        // failed run leaves the earlier entry in preferences untouched.
                        info.mgId = ctxId;
                        info.packageMd5 = packageMd5;
                        String saveKey = "ut_embbed_" + String.valueOf(info.mgId);
                        String json = null;
                        try {
                            JSONObject object = new JSONObject();
                            object.put("mgId", info.mgId);
                            object.put("fGamePackageMd5", info.packageMd5);
                            json = object.toString();
                        } catch (JSONException e) {
                        }
                        SharedPreferences.Editor editor = preferences.edit();
                        // If serialising fails, the key is removed instead, so a later run cannot
                        // skip extraction on an outdated hash.
                        if (json != null && !json.isEmpty()) {
                            editor.putString(saveKey, json);
                        } else {
                            editor.remove(saveKey);
                        }
                        // apply writes asynchronously, and the success result posted below does
                        // not wait for it.
                        editor.apply();
                        unpackPaks = true;
                    }
                }
                ExtractCallback extractCallback = (ExtractCallback) obj;
                // Every path that leaves the check block reaches this point, so each run of this
                // case posts one result carrying the game directory.
                ThreadUtils.postUITask(new ExtractResultTask(unpackPaks, extractCallback, absolutePath));
                return;
            }
            case 1: {
                DorveBexManager manager = ((UnityAidlListenerStub) target).outerManager;
                String tag = DorveBexManager.logTag;
                String state = (String) extra;
                String dataJson = (String) obj;
                SudLogger.d(tag,
                        "onAppCustomCommandEventCallback ctxId = " + ctxId + ", state = " + state + ", dataJson = "
                        + dataJson);
                // Listeners are notified only while the bridge is attached; otherwise the entry
                // stays in pendingCommandCallbacks.
                if (manager.isBridgeAttached()) {
                    HashMap map = manager.pendingCommandCallbacks;
                    ISudListenerNotifyStateChange listener = (ISudListenerNotifyStateChange) map.get(ctxId);
                    // The entry is removed before the listener is called, so each pending listener
                    // gets at most one onSuccess for its ctxId.
                    map.remove(Long.valueOf(ctxId));
                    if (listener != null) {
                        listener.onSuccess(dataJson);
                    }
                }
                return;
            }
            case 2: {
                // 创建后台 FlutterEngine 并执行已注册的 Dart 回调
                MessageBridge bridge = (MessageBridge) target;
                String bundlePath = (String) ((EngineParams) extra).config.bundlePath;
                AssetManager assets = ContextHolder.context.getAssets();
                // No engine is created while the bridge's primary flag is set, and the job then
                // does nothing.
                if (!((AtomicBoolean) bridge.primary).get()) {
                    BgArgs bgArgs = (BgArgs) obj;
                    if (bgArgs != null) {
                        HashSet set = bgArgs.args;
                        Log.i("FLTFireBGExecutor",
                                "Creating background FlutterEngine instance, with args: "
                                + Arrays.toString((String[]) set.toArray(new String[set.size()])));
                        Context appContext = ContextHolder.context;
                        HashSet args = bgArgs.args;
                        String[] argArray = (String[]) args.toArray(new String[args.size()]);
                        // The argument set becomes the engine's argument array, and since it is a
                        // HashSet the order of the arguments is not defined.
                        bridge.tertiary = new EngineHolder(appContext, argArray);
                    } else {
                        Log.i("FLTFireBGExecutor", "Creating background FlutterEngine instance.");
                        Context appContext = ContextHolder.context;
                        bridge.tertiary = new EngineHolder(appContext, null);
                    }
                    // ctxId is the handle of a callback registered from Dart; with no match the
                    // engine has still been created, but no Dart code runs.
                    FlutterCallbackInformation lookupCallbackInformation = FlutterCallbackInformation.lookupCallbackInformation(ctxId);
                    if (lookupCallbackInformation == null) {
                        Log.e("FLTFireBGExecutor", "Failed to find registered callback");
                    } else {
                        BundleExecutor dartExecutor = ((EngineHolder) bridge.tertiary).executor;
                        BackgroundMethodChannel channel = new BackgroundMethodChannel(dartExecutor, "plugins.flutter.io/firebase_messaging_background");
                        // The channel is stored on the bridge and attached to it before the Dart
                        // entry point starts.
                        bridge.secondary = channel;
                        channel.attach(bridge);
                        CallbackEntry entry = new CallbackEntry(assets, bundlePath, lookupCallbackInformation);
                        // The running flag is set only after runBundleAndSnapshotFromLibrary
                        // returns, so a throw leaves the executor free for another attempt, and a
                        // second run on a running executor only logs a warning.
                        if (dartExecutor.running) {
                            Log.w("DartExecutor", "Attempted to run a DartExecutor that is already running.");
                        } else {
                            TraceHelper.beginSection("DartExecutor#executeDartCallback");
                            try {
                                Objects.toString(entry);
                                ((FlutterJNI) dartExecutor.jni)
                                        .runBundleAndSnapshotFromLibrary(bundlePath, lookupCallbackInformation.callbackName,
                                        lookupCallbackInformation.callbackLibraryPath, assets, null);
                                dartExecutor.running = true;
                            } catch (Throwable th) {
                                // The trace section is closed on failure as well, and any error
                                // from closing it is attached to the original as suppressed before
                                // the original is rethrown.
                                try {
                                    Trace.endSection();
                                } catch (Throwable th2) {
                                    th.addSuppressed(th2);
                                }
                                throw th;
                            }
                            Trace.endSection();
                        }
                    }
                }
                return;
            }
            default: {
                // 派发按键事件
                KeyDispatcher keyDispatcher = (KeyDispatcher) target;
                // The first argument is always false, and the key code from KeyInfo is sent
                // together with ctxId and the event's own time.
                keyDispatcher.dispatchKey(false, ((KeyInfo) extra).keyCode, ctxId, ((KeyEvent) obj).getEventTime());
                return;
            }
        }
    }
}
