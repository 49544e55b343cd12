/*
 * Answers one game-side command per instance, chosen by the integer type fixed at construction,
 * and replies through the ISudFSMStateHandle with a JSON string. Each case reads the shared
 * GameSession: its weakly held ISudFSMMG listener, its host object whose impl is cast to
 * GameSdkImpl, its identity fields and its container map. Several cases drive the loading screen
 * and its LoadingState (progress, reload, completion), start ASR, or record GameEvent traces.
 * Other cases only build a reply from session and SdkConfig values.
 * GameSession.dispatchStateChange calls handleRequest on the GameCommandHandler stored under the
 * request key.
 */
package app.game;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;

import com.google.android.gms.common.api.internal.u159d_2;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import tech.renlefen.mgp.asr.base.BaseRealSudASRImpl;
import tech.renlefen.mgp.asr.base.model.InitASRParamModel;
import tech.renlefen.mgp.core.GameInfo;
import tech.renlefen.mgp.core.ISudFSMMG;
import tech.renlefen.mgp.core.ISudFSMStateHandle;
import tech.renlefen.mgp.core.ISudFSTAPP;
import tech.renlefen.mgp.core.SudMGP;
import tech.renlefen.mgp.logger.SudLogger;

import app.bridge.AlertDialogConfig;

import app.core.BackendFactories;
import app.core.SudGameHandler;

import app.dispatch4.AsrConfig;

import app.rominfo.Log2;

import app.bridge2.MessageBridge;

import app.task2.FstAppProvider;

import app.util2.ReflectUtil;

import app.command.GameCommandHandler;

import app.sdk.GameSdkImpl;

import app.loading.LoadingState;

import app.trace.GameEvent;

import app.config.SdkConfig;

import app.mgapi.MgApiConfig;

import app.match.MatchAsrEvent;
import app.match.MatchInfo;

import app.asr.AsrLanguages;

import app.report.ReportBuilder;

import prefs.PrefsManager;

import app.resource.ResourceHolder;

import app.ui.LoadStage;
import app.ui.LoadingView;

import app.format.TextFormat;

public final class GameMessageHandler implements GameCommandHandler {
    /**
     * Read on every handleRequest call, so one instance always serves the same command.
     */
    public final int type;
    /**
     * Shared session state; the handler holds nothing else besides type.
     */
    public final GameSession session;

    @Override
    public final void handleRequest(String cmd, String playerId, String key, String state, ISudFSMStateHandle handle) {
        GameSession s = session;
        // type selects which game command this handler answers
        switch (type) {
            case 0:
                try {
                    // Forwards the game's log text to the listener if it is still alive; the reply
                    // is success even when the listener has been collected.
                    ISudFSMMG fsmmg = (ISudFSMMG) s.fsmmgRef.get();
                    if (fsmmg != null) fsmmg.onGameLog(state);
                    handle.success("{\"ret_code\":0, \"ret_msg\":\"success\"}");
                } catch (Exception e) {
                    // Reached only if onGameLog or handle.success throws; the message text is
                    // fixed whatever the cause.
                    handle.failure("{\"ret_code\":-1, \"ret_msg\":\"json serialize fail\"}");
                }
                return;
            case 1: {
                AlertDialogConfig host = s.gameHost;
                // Without a host the percent is never parsed, and the game just gets the success
                // reply below.
                if (host != null) {
                    int percent;
                    JSONObject obj;
                    try {
                        // Malformed JSON or a missing integer percent is not reported to the game
                        // as an error: it prints the stack trace, still replies success, and skips
                        // all progress updates.
                        obj = new JSONObject(state);
                        percent = obj.getInt("percent");
                    } catch (Exception e) {
                        e.printStackTrace();
                        handle.success("{\"ret_code\":0, \"ret_msg\":\"success\"}");
                        return;
                    }

                    GameSdkImpl sdk = (GameSdkImpl) host.impl;
                    LoadingView loadingView = sdk.loadingView;
                    LoadingState loadingState = sdk.loadingState;
                    // Shows the raw percent as text, e.g. 40 becomes "40/100", and animates the
                    // bar from the 85 base through its last 15 points. The loadingState updates
                    // below run only when a view exists.
                    if (loadingView != null) {
                        loadingView.percentText.setText(String.format(Locale.US, "%d/100", percent));
                        loadingView.baseProgress = 85;
                        loadingView.animateProgress(15, 100, percent, 100L);
                        // Marks the tracker as having received a percent and no longer stalled
                        // before updateStatus(true) refreshes it.
                        sdk.loadFinished = true;
                        Log2.logDebug("LoadGameStatsManager", "onGameLoadPercent");
                        loadingState.percentReceived = Boolean.TRUE;
                        loadingState.stalled = false;
                        loadingState.updateStatus(true);
                    }

                    // game progress fills the last 15 points of the loading bar
                    int ms = Long.valueOf(15L * percent / 100).intValue() + 85;
                    // Worked value: percent 40 gives 15*40/100 = 6, so 91; percent 99 gives
                    // 1485/100 = 14 after long division truncates, so 99. Percent 0 gives 85 and
                    // is reported as loadGameRuntime, while any other percent is reported as
                    // loadGamePercent. ms holds this progress value, not a duration.
                    if (percent == 0) {
                        loadingState.reportProgress("loadGameRuntime", obj, ms);
                    } else {
                        loadingState.reportProgress("loadGamePercent", obj, ms);
                    }
                }
                handle.success("{\"ret_code\":0, \"ret_msg\":\"success\"}");
                return;
            }
            case 2: {
                // The network lookup runs outside the try, so the catch covers only building the
                // JSON and replying.
                int netType = ReflectUtil.INSTANCE.getNetworkType((Application) s.context.getApplicationContext());

                try {
                    JSONObject obj = new JSONObject();
                    obj.put("ret_code", 0);
                    obj.put("ret_msg", "success");
                    obj.put("net_type", netType);
                    handle.success(obj.toString());
                } catch (Exception e) {
                    // Unlike the fixed failure texts elsewhere, this reply carries the exception
                    // text through buildErrorJson.
                    handle.failure(ReflectUtil.buildErrorJson(e.toString()));
                }
                return;
            }
            case 3: {
                // Records the start of the request as a trace event; the MessageBridge receives
                // the session, handle and event, so the listener's answer goes back through it.
                GameEvent event = new GameEvent();
                event.name = "getGameViewInfo";
                event.startTime = System.currentTimeMillis();
                GameSession.addTraceEvent(s, event);

                ISudFSMMG fsmmg = (ISudFSMMG) s.fsmmgRef.get();
                if (fsmmg != null) {
                    fsmmg.onGetGameViewInfo(new MessageBridge(s, handle, event, 23, false), state);
                }
                return;
            }
            case 4: {
                // Same flow as the view info request, but asks the listener for the game config.
                GameEvent event = new GameEvent();
                event.name = "getGameCfg";
                event.startTime = System.currentTimeMillis();
                GameSession.addTraceEvent(s, event);

                ISudFSMMG fsmmg = (ISudFSMMG) s.fsmmgRef.get();
                if (fsmmg != null) {
                    fsmmg.onGetGameCfg(new MessageBridge(s, handle, event, 23, false), state);
                }
                return;
            }
            case 5: {
                AlertDialogConfig host = s.gameHost;
                // With no host, or when the app's advanced config map sets
                // block_common_game_reload to the string "true", the reload key is treated as an
                // ordinary game state and passed to notifyStateChange.
                if (host == null || "true".equals(SudMGP.getCfg().getAdvancedConfigMap().get("block_common_game_reload"))) {
                    s.notifyStateChange(cmd, playerId, key, state, handle);
                    return;
                }

                // reload: rebuild the loading view and start the game again
                GameSdkImpl sdk = (GameSdkImpl) host.impl;
                ISudFSTAPP fstapp = sdk.fstapp;
                // Reload proceeds only when the SDK's ISudFSTAPP is a FstAppProvider; any other
                // implementation leaves the screen and game untouched.
                FstAppProvider provider = fstapp instanceof FstAppProvider ? (FstAppProvider) fstapp : null;
                if (provider != null) {
                    // Clearing progressSent lets the load-completed case send its final progress
                    // again for the new load. The fresh LoadingView replaces the view reference
                    // and is added to the container with the same pending value and big picture,
                    // starting at the LoadPackage stage.
                    sdk.resetLoading();
                    sdk.progressSent = false;
                    sdk.pendingShow = false;
                    sdk.loadingView = new LoadingView(sdk.context);
                    sdk.view = sdk.loadingView.root;
                    sdk.loadingView.pending = sdk.pending;
                    sdk.container.addView(sdk.view);
                    sdk.loadingView.setBigPic(sdk.config.bigLoadingPic);
                    sdk.loadingView.setStage(LoadStage.LoadPackage, null);

                    GameInfo gameInfo = sdk.gameInfo;
                    String gameId = sdk.gameId;

                    // The game restarts only if the provider is not marked loaded. Before that,
                    // any held ResourceHolder is released and dropped, so startGame begins without
                    // the old one.
                    if (!provider.loaded) {
                        Log2.logDebug("SUDRealSudFSTAPPImpl", "exeCommonGameReload");
                        ResourceHolder holder = provider.holder;
                        if (holder != null) {
                            holder.release();
                            provider.holder = null;
                        }
                        provider.startGame(gameInfo, gameId);
                    }
                }
                return;
            }
            case 6: {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("ret_code", 0);
                    obj.put("ret_msg", "success");
                    // Identity values come from the session and default to empty strings and 0
                    // until set. mg_id is sent both as a number and as its decimal string, e.g.
                    // 123 and "123".
                    obj.put("user_id", s.userId);
                    obj.put("room_id", s.roomId);
                    obj.put("mg_id", s.mgId);
                    obj.put("mg_id_str", String.valueOf(s.mgId));
                    obj.put("code", s.code);
                    obj.put("app_id", SdkConfig.appId);
                    obj.put("platform", 2);
                    obj.put("bundle_id", SdkConfig.bundleId);
                    obj.put("sud_sdk_trace_id", SdkConfig.sudSdkTraceId);
                    handle.success(obj.toString());
                } catch (Exception e) {
                    handle.failure("{\"ret_code\":-1, \"ret_msg\":\"json serialize fail\"}");
                }
                return;
            }
            case 7: {
                // Logging happens only with a host, but the success reply is sent either way.
                if (s.gameHost != null) {
                    Log2.logDebug("ProxySudFSTAPPImpl", "onGameLoadStarted");
                    SudLogger.d(GameSdkImpl.TAG, "onGameLoadStarted");
                }
                handle.success("{\"ret_code\":0, \"ret_msg\":\"success\"}");
                return;
            }
            case 8: {
                AlertDialogConfig host = s.gameHost;
                if (host != null) {
                    // ASR setup needs a host. The parsed match info must be enabled to create the
                    // handler the first time. Once sdk.asrHandler exists, every later ASR state is
                    // forwarded to it, even if matching is off or parse returns null.
                    MatchInfo matchInfo = MatchInfo.parse(state);
                    GameSdkImpl sdk = (GameSdkImpl) host.impl;

                    if ((matchInfo != null && matchInfo.enabled) || sdk.asrHandler != null) {
                        // The handler is built lazily and stored on the SDK, so this block runs
                        // only while asrHandler is still null.
                        if (sdk.asrHandler == null) {
                            InitASRParamModel param = new InitASRParamModel();
                            param.iSudFSTAPP = new WeakReference<>((GameSdkImpl) host.sdkImplRef);

                            AsrLanguages asrLoadHandler = new AsrLanguages();
                            MatchAsrEvent matchAsrEvent = new MatchAsrEvent();
                            matchAsrEvent.report = new ReportBuilder("matchASRInfo");
                            matchAsrEvent.sameDay = Boolean.FALSE;

                            long nowMs = System.currentTimeMillis();
                            Date date = new Date(nowMs);
                            // Formats with the default locale and time zone. sameDay becomes true
                            // only when the stored last ASR date is non-empty and equals today's
                            // formatted date.
                            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                            matchAsrEvent.date = fmt.format(date);

                            String saveAsrMatchDate = PrefsManager.getInstance("TechSudMGPGlobal.sp").getPreferences().getString("key_sud_mgp_match_asr_last_date", "");
                            if (!TextUtils.isEmpty(saveAsrMatchDate) && matchAsrEvent.date.equals(saveAsrMatchDate)) {
                                matchAsrEvent.sameDay = Boolean.TRUE;
                            }

                            param.supportTextLanguageList = AsrLanguages.getTextLanguages();
                            param.supportNumberLanguageList = AsrLanguages.getNumberLanguages();

                            int asrType = AsrLanguages.getAsrType();
                            SudLogger.d(AsrLanguages.TAG, TextFormat.format(asrType, "asrType:"));
                            SudLogger.d(AsrLanguages.TAG, "asrLoadList:" + SdkConfig.getAsrLoadList());
                            Log2.logDebug("ProxyASRImpl", "asrType:" + asrType);
                            Log2.logDebug("ProxyASRImpl", "asrLoadList:" + SdkConfig.getAsrLoadList());
                            matchAsrEvent.asrType = asrType;

                            BaseRealSudASRImpl impl = null;
                            // Only asrType 1 tries to build an implementation; for any other type
                            // the handler is stored with a null asrImpl.
                            if (asrType == 1) {
                                u159d_2 configHolder = SdkConfig.holder;
                                // Each link in this config chain may be null, and a null anywhere
                                // ends in the "asr ms cfg empty" warning with impl left null.
                                MgApiConfig apiConfig = configHolder == null ? null : (MgApiConfig) configHolder.ⳓ;
                                SudGameHandler gameHandler = apiConfig == null ? null : apiConfig.gameHandler;
                                AsrConfig asrCfg = gameHandler == null ? null : (AsrConfig) gameHandler.primary;
                                if (asrCfg != null) {
                                    // the Azure implementation is optional and loaded by reflection
                                    try {
                                        Class<?> cls = Class.forName("tech.renlefen.mgp.asr.azure.AzureRealSudASRImpl");
                                        Constructor<?> ctor = cls.getDeclaredConstructor(String.class, String.class, InitASRParamModel.class);
                                        impl = (BaseRealSudASRImpl) ctor.newInstance((String) asrCfg.apiKey, (String) asrCfg.region, param);
                                        if (impl != null) impl.setMatchASREvent(matchAsrEvent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log2.logDebug("ProxyASRImpl", "not found azure asr impl");
                                        impl = null;
                                    }
                                } else {
                                    SudLogger.w(AsrLanguages.TAG, "asr ms cfg empty");
                                }
                            }
                            asrLoadHandler.asrImpl = impl;
                            sdk.asrHandler = asrLoadHandler;
                        }
                        sdk.asrHandler.handleGameASR(state);
                    }
                }

                // The ASR state is forwarded under mg_common_game_asr whether or not a host or ASR
                // handler exists. The handle is passed on rather than answered here.
                ISudFSMMG fsmmg = (ISudFSMMG) s.fsmmgRef.get();
                if (fsmmg != null) {
                    fsmmg.onGameStateChange(handle, "mg_common_game_asr", state);
                }
                return;
            }
            case 9: {
                try {
                    JSONObject obj = new JSONObject(state);
                    // The JSON field named state holds the key to look up in the session's
                    // gameContainer. A key with no stored value yields the reply {}, while bad
                    // JSON or a missing field yields the failure reply.
                    String tk = obj.getString("state");

                    String value = (String) s.gameContainer.get(tk);
                    handle.success(value == null ? "{}" : value);
                } catch (Exception e) {
                    handle.failure("{\"ret_code\":-1, \"ret_msg\":\"json serialize fail\"}");
                }
                return;
            }
            case 10: {
                AlertDialogConfig host = s.gameHost;
                if (host != null) {
                    Log2.logDebug("ProxySudFSTAPPImpl", "onGameLoadCompleted");
                    SudLogger.d(GameSdkImpl.TAG, "onGameLoadCompleted");

                    GameSdkImpl sdk = (GameSdkImpl) host.impl;
                    LoadingState loadingState = sdk.loadingState;
                    // Marks the tracker done, cancels loadSteps, stages and views, and clears
                    // timers. It then stamps the report, when present, with code 0 and "success"
                    // before finishing and resetting loading.
                    loadingState.completed = true;
                    loadingState.loadSteps.cancel();
                    loadingState.stages.cancel();
                    loadingState.views.cancel();
                    loadingState.clearTimers();

                    ReportBuilder report = loadingState.report;
                    if (report != null) {
                        report.code = 0;
                    }
                    if (report != null) {
                        report.message = "success";
                    }

                    loadingState.finishLoading();
                    sdk.resetLoading();

                    // progressSent makes sendProgress(3, 100) run once per load, however many
                    // completions arrive; the reload case clears the flag again.
                    if (!sdk.progressSent) {
                        sdk.progressSent = true;
                        sdk.sendProgress(3, 100);
                    }
                }
                handle.success("{\"ret_code\":0, \"ret_msg\":\"success\"}");
                return;
            }
            case 11: {
                ISudFSMMG fsmmg = (ISudFSMMG) s.fsmmgRef.get();
                if (fsmmg != null) {
                    // The expire-code request and its handle go straight to the listener, which
                    // gives the reply.
                    fsmmg.onExpireCode(handle, state);
                }
                return;
            }
            case 12: {
                try {
                    JSONObject obj = new JSONObject(state);
                    // The milliseconds field is the vibration duration. A missing field, a null
                    // Vibrator or any other exception produces the failure reply.
                    long ms = obj.getLong("milliseconds");
                    Vibrator vib = (Vibrator) s.context.getSystemService(Context.VIBRATOR_SERVICE);
                    vib.vibrate(ms);
                    handle.success("{\"ret_code\":0, \"ret_msg\":\"success\"}");
                } catch (Exception e) {
                    handle.failure("{\"ret_code\":-1, \"ret_msg\":\"json serialize fail\"}");
                }
                return;
            }
            case 13: {
                if (s.gameHost != null) {
                    Log2.logDebug("ProxySudFSTAPPImpl", "onGameStarted");
                    SudLogger.d(GameSdkImpl.TAG, "onGameStarted");
                }
                ISudFSMMG fsmmg = (ISudFSMMG) s.fsmmgRef.get();
                // Logging needs a host, but the listener callback and the success reply happen
                // regardless.
                if (fsmmg != null) fsmmg.onGameStarted();
                handle.success("{\"ret_code\":0, \"ret_msg\":\"success\"}");
                return;
            }
            default:
                // The event is added before the work and again after endTime and durationMs are
                // set. addTraceEvent skips an event already in the list, so the second call adds
                // nothing for this same object; only its timing fields change.
                GameEvent event = new GameEvent();
                event.name = "getSdkInfo";
                event.startTime = System.currentTimeMillis();
                GameSession.addTraceEvent(s, event);

                try {
                    JSONObject obj = new JSONObject();
                    obj.put("ret_code", 0);
                    obj.put("ret_msg", "success");
                    obj.put("env_type", SdkConfig.envType);
                    obj.put("language", SdkConfig.language);
                    obj.put("wordLanguage", "");
                    // Uses the same text and number language lists that are passed to ASR setup.
                    obj.put("asr_text_language_list", AsrLanguages.getTextLanguages());
                    obj.put("asr_number_language_list", AsrLanguages.getNumberLanguages());
                    obj.put("sdk_version", "1.4.1.1195");
                    obj.put("app_id", SdkConfig.appId);
                    obj.put("platform", 2);
                    obj.put("bundle_id", SdkConfig.bundleId);
                    obj.put("sud_sdk_trace_id", SdkConfig.sudSdkTraceId);
                    obj.put("mg_id", s.mgId);
                    obj.put("mg_id_str", String.valueOf(s.mgId));

                    u159d_2 apiHolder = SdkConfig.holder;
                    MgApiConfig apiConfig = apiHolder == null ? null : (MgApiConfig) apiHolder.ⳓ;
                    // Each nested object is parsed from a string. mg_api_cfg falls back to {} when
                    // the holder chain or its json is null. dynamic_config and app_auth use the
                    // session strings, which start as {}. Invalid JSON in any of them sends the
                    // failure reply.
                    obj.put("mg_api_cfg", new JSONObject(apiConfig == null || apiConfig.json == null ? "{}" : apiConfig.json));
                    obj.put("dynamic_config", new JSONObject(s.dynamicConfig));
                    obj.put("app_auth", new JSONObject(s.appAuth));

                    u159d_2 factoriesHolder = SdkConfig.holder;
                    MgApiConfig factoriesConfig = factoriesHolder == null ? null : (MgApiConfig) factoriesHolder.ⳓ;
                    BackendFactories factories = factoriesConfig == null ? null : factoriesConfig.factories;
                    // Without factories both URL fields are sent as empty strings, so the keys are
                    // always present.
                    if (factories != null) {
                        obj.put("app_server_info_url", (String) factories.serverInfoUrl);
                        obj.put("game_login_url", (String) factories.loginUrl);
                    } else {
                        obj.put("app_server_info_url", "");
                        obj.put("game_login_url", "");
                    }

                    handle.success(obj.toString());
                    long end = System.currentTimeMillis();
                    event.endTime = end;
                    event.durationMs = end - event.startTime;
                    GameSession.addTraceEvent(s, event);
                } catch (Exception e) {
                    handle.failure("{\"ret_code\":-1, \"ret_msg\":\"json serialize fail\"}");
                    // The failure path still stamps the end time and duration, so the trace
                    // records the attempt either way.
                    long end = System.currentTimeMillis();
                    event.endTime = end;
                    event.durationMs = end - event.startTime;
                    GameSession.addTraceEvent(s, event);
                }
        }
    }

    /**
     * type 0 to 13 selects a specific command, and any other value falls through to the SDK info
     * reply.
     */
    public GameMessageHandler(GameSession session, int type) {
        this.type = type;
        this.session = session;
    }
}
