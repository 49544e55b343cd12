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

import app.format.ContextLogFormatter;

/**
 * Answers one game command, chosen by type at construction. Most cases reply on the handle
 * themselves; some pass it on to the listener instead.
 */
public final class GameMessageHandler implements GameCommandHandler {
    public final int type;
    public final GameSession session;

    @Override
    public final void handleRequest(String cmd, String playerId, String key, String state, ISudFSMStateHandle handle) {
        GameSession s = session;
        // type selects which game command this handler answers
        switch (type) {
            // Acknowledges even when no listener is attached to receive the log.
            case 0:
                try {
                    ISudFSMMG fsmmg = (ISudFSMMG) s.fsmmgRef.get();
                    if (fsmmg != null) fsmmg.onGameLog(state);
                    handle.success("{\"ret_code\":0, \"ret_msg\":\"success\"}");
                } catch (Exception e) {
                    handle.failure("{\"ret_code\":-1, \"ret_msg\":\"json serialize fail\"}");
                }
                return;
            case 1: {
                AlertDialogConfig gh1 = s.gameHost;
                if (gh1 != null) {
                    int percent;
                    JSONObject obj;
                    // A state without an integer percent is still acknowledged as success and
                    // otherwise ignored.
                    try {
                        obj = new JSONObject(state);
                        percent = obj.getInt("percent");
                    } catch (Exception e) {
                        e.printStackTrace();
                        handle.success("{\"ret_code\":0, \"ret_msg\":\"success\"}");
                        return;
                    }

                    GameSdkImpl sdk4 = (GameSdkImpl) gh1.impl;
                    LoadingView lv3 = sdk4.loadingView;
                    LoadingState ls2 = sdk4.loadingState;
                    if (lv3 != null) {
                        final int value = percent;
                        lv3.percentText.setText(String.format(Locale.US, "%d/100", value));
                        // The bar's first 85 points belong to the SDK's own stages, so the game's
                        // share starts at 85.
                        lv3.baseProgress = 85;
                        lv3.animateProgress(15, 100, value, 100L);
                        sdk4.loadFinished = true;
                        Log2.logDebug("LoadGameStatsManager", "onGameLoadPercent");
                        ls2.percentReceived = Boolean.TRUE;
                        ls2.stalled = false;
                        ls2.updateStatus(true);
                    }

                    // game progress fills the last 15 points of the loading bar
                    int ms = Long.valueOf(15L * percent / 100).intValue() + 85;
                    // The long division truncates: percent 50 gives 750 / 100 = 7, so ms is 92,
                    // and percent 100 gives exactly 100. A zero percent is reported under its own
                    // event name. This runs even when no loading view exists.
                    if (percent == 0) {
                        ls2.reportProgress("loadGameRuntime", obj, ms);
                    } else {
                        ls2.reportProgress("loadGamePercent", obj, ms);
                    }
                }
                handle.success("{\"ret_code\":0, \"ret_msg\":\"success\"}");
                return;
            }
            case 2: {
                // A JSON error is reported as failure carrying the exception text.
                int netType = ReflectUtil.INSTANCE.getNetworkType((Application) s.context.getApplicationContext());

                try {
                    JSONObject obj = new JSONObject();
                    obj.put("ret_code", 0);
                    obj.put("ret_msg", "success");
                    obj.put("net_type", netType);
                    handle.success(obj.toString());
                } catch (Exception e) {
                    handle.failure(ReflectUtil.buildErrorJson(e.toString()));
                }
                return;
            }
            // The trace event is recorded when the request arrives. The handle goes to the
            // listener inside a MessageBridge, so nothing replies here, and with no live listener
            // the handle is never answered.
            case 3: {
                GameEvent te2 = new GameEvent();
                te2.name = "getGameViewInfo";
                te2.startTime = System.currentTimeMillis();
                GameSession.addTraceEvent(s, te2);

                ISudFSMMG fsmmg = (ISudFSMMG) s.fsmmgRef.get();
                if (fsmmg != null) {
                    fsmmg.onGetGameViewInfo(new MessageBridge(s, handle, te2, 23, false), state);
                }
                return;
            }
            // Same flow as the view info request: the trace starts now and the listener answers
            // through the MessageBridge.
            case 4: {
                GameEvent te3 = new GameEvent();
                te3.name = "getGameCfg";
                te3.startTime = System.currentTimeMillis();
                GameSession.addTraceEvent(s, te3);

                ISudFSMMG fsmmg = (ISudFSMMG) s.fsmmgRef.get();
                if (fsmmg != null) {
                    fsmmg.onGetGameCfg(new MessageBridge(s, handle, te3, 23, false), state);
                }
                return;
            }
            // With no host, or when the advanced config sets block_common_game_reload to "true",
            // the request is stored and forwarded as an ordinary state instead of reloading.
            case 5: {
                AlertDialogConfig gh1 = s.gameHost;
                if (gh1 == null || "true".equals(SudMGP.getCfg().getAdvancedConfigMap().get("block_common_game_reload"))) {
                    s.notifyStateChange(cmd, playerId, key, state, handle);
                    return;
                }

                // reload: rebuild the loading view and start the game again
                GameSdkImpl sdk2 = (GameSdkImpl) gh1.impl;
                ISudFSTAPP fstapp = sdk2.fstapp;
                FstAppProvider provider = fstapp instanceof FstAppProvider ? (FstAppProvider) fstapp : null;
                // Reload applies only when the running app is an FstAppProvider. No reply is sent
                // on this path.
                if (provider != null) {
                    sdk2.resetLoading();
                    // progressSent is cleared so the next load-completed command sends the final
                    // progress again.
                    sdk2.progressSent = false;
                    sdk2.pendingShow = false;
                    sdk2.loadingView = new LoadingView(sdk2.context);
                    sdk2.view = sdk2.loadingView.root;
                    sdk2.loadingView.pending = sdk2.pending;
                    sdk2.container.addView(sdk2.view);
                    sdk2.loadingView.setBigPic(sdk2.config.bigLoadingPic);
                    sdk2.loadingView.setStage(LoadStage.LoadPackage, null);

                    GameInfo gi2 = sdk2.gameInfo;
                    String gid2 = sdk2.gameId;

                    // The game restarts only if the provider has not finished loading. The old
                    // resource holder is released and nulled first so the new start cannot reuse
                    // it.
                    if (!provider.loaded) {
                        Log2.logDebug("SUDRealSudFSTAPPImpl", "exeCommonGameReload");
                        ResourceHolder holder = provider.holder;
                        if (holder != null) {
                            holder.release();
                            provider.holder = null;
                        }
                        provider.startGame(gi2, gid2);
                    }
                }
                return;
            }
            // mg_id is sent both as a number and as its decimal string.
            case 6: {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("ret_code", 0);
                    obj.put("ret_msg", "success");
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
            // Logs only when a host exists, but always acknowledges.
            case 7: {
                if (s.gameHost != null) {
                    Log2.logDebug("ProxySudFSTAPPImpl", "onGameLoadStarted");
                    SudLogger.d(GameSdkImpl.TAG, "onGameLoadStarted");
                }
                handle.success("{\"ret_code\":0, \"ret_msg\":\"success\"}");
                return;
            }
            // ASR is set up at most once per SDK instance: it starts when the match info enables
            // it, and once the handler exists every later state goes to it. The state always
            // reaches the listener as mg_common_game_asr.
            case 8: {
                AlertDialogConfig gh4 = s.gameHost;
                if (gh4 != null) {
                    MatchInfo mi = MatchInfo.parse(state);
                    GameSdkImpl sdk4 = (GameSdkImpl) gh4.impl;

                    if ((mi != null && mi.enabled) || sdk4.asrHandler != null) {
                        if (sdk4.asrHandler == null) {
                            InitASRParamModel param = new InitASRParamModel();
                            param.iSudFSTAPP = new WeakReference<>((GameSdkImpl) gh4.sdkImplRef);

                            AsrLanguages asrLoadHandler = new AsrLanguages();
                            MatchAsrEvent matchAsrEvent = new MatchAsrEvent();
                            matchAsrEvent.report = new ReportBuilder("matchASRInfo");
                            // sameDay becomes TRUE only when the stored last match date equals
                            // today's yyyy-MM-dd text. An empty stored value counts as a different
                            // day.
                            matchAsrEvent.sameDay = Boolean.FALSE;

                            long nowMs = System.currentTimeMillis();
                            Date date = new Date(nowMs);
                            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                            matchAsrEvent.date = fmt.format(date);

                            String saveAsrMatchDate = PrefsManager.getInstance("TechSudMGPGlobal.sp").getPreferences().getString("key_sud_mgp_match_asr_last_date", "");
                            if (!TextUtils.isEmpty(saveAsrMatchDate) && matchAsrEvent.date.equals(saveAsrMatchDate)) {
                                matchAsrEvent.sameDay = Boolean.TRUE;
                            }

                            param.supportTextLanguageList = AsrLanguages.getTextLanguages();
                            param.supportNumberLanguageList = AsrLanguages.getNumberLanguages();

                            int asrType = AsrLanguages.getAsrType();
                            SudLogger.d(AsrLanguages.TAG, ContextLogFormatter.format(asrType, "asrType:"));
                            SudLogger.d(AsrLanguages.TAG, "asrLoadList:" + SdkConfig.getAsrLoadList());
                            Log2.logDebug("ProxyASRImpl", "asrType:" + asrType);
                            Log2.logDebug("ProxyASRImpl", "asrLoadList:" + SdkConfig.getAsrLoadList());
                            matchAsrEvent.asrType = asrType;

                            BaseRealSudASRImpl impl = null;
                            // Only asrType 1 builds an implementation; any other type leaves the
                            // handler with a null asrImpl. The same happens when the config chain
                            // yields no AsrConfig.
                            if (asrType == 1) {
                                u159d_2 holder2 = SdkConfig.holder;
                                MgApiConfig cfg2 = holder2 == null ? null : (MgApiConfig) holder2.ⳓ;
                                SudGameHandler sgh2 = cfg2 == null ? null : cfg2.gameHandler;
                                AsrConfig asrCfg = sgh2 == null ? null : (AsrConfig) sgh2.primary;
                                if (asrCfg != null) {
                                    // the Azure implementation is optional and loaded by reflection
                                    try {
                                        // Any reflection failure, such as the class being absent,
                                        // leaves impl null instead of propagating.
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
                            sdk4.asrHandler = asrLoadHandler;
                        }
                        sdk4.asrHandler.handleGameASR(state);
                    }
                }

                ISudFSMMG fsmmg = (ISudFSMMG) s.fsmmgRef.get();
                if (fsmmg != null) {
                    fsmmg.onGameStateChange(handle, "mg_common_game_asr", state);
                }
                return;
            }
            // Looks up gameContainer by the string under "state", answering "{}" for an unknown
            // key. A missing field or bad JSON is reported as failure.
            case 9: {
                try {
                    JSONObject obj = new JSONObject(state);
                    String tk = obj.getString("state");

                    String value = (String) s.gameContainer.get(tk);
                    handle.success(value == null ? "{}" : value);
                } catch (Exception e) {
                    handle.failure("{\"ret_code\":-1, \"ret_msg\":\"json serialize fail\"}");
                }
                return;
            }
            // Marks loading complete, cancels its steps, stages, views and timers, and records a
            // success report before finishing.
            case 10: {
                AlertDialogConfig gh1 = s.gameHost;
                if (gh1 != null) {
                    Log2.logDebug("ProxySudFSTAPPImpl", "onGameLoadCompleted");
                    SudLogger.d(GameSdkImpl.TAG, "onGameLoadCompleted");

                    GameSdkImpl sdk2 = (GameSdkImpl) gh1.impl;
                    LoadingState state2 = sdk2.loadingState;
                    state2.completed = true;
                    state2.loadSteps.cancel();
                    state2.stages.cancel();
                    state2.views.cancel();
                    state2.clearTimers();

                    ReportBuilder report = state2.report;
                    if (report != null) {
                        report.code = 0;
                    }
                    if (report != null) {
                        report.message = "success";
                    }

                    state2.finishLoading();
                    sdk2.resetLoading();

                    // progressSent keeps the final progress (3, 100) to one send per load; the
                    // reload path clears it.
                    if (!sdk2.progressSent) {
                        sdk2.progressSent = true;
                        sdk2.sendProgress(3, 100);
                    }
                }
                handle.success("{\"ret_code\":0, \"ret_msg\":\"success\"}");
                return;
            }
            // No reply here: the handle goes to the listener, and nothing answers it if the
            // listener is gone.
            case 11: {
                ISudFSMMG fsmmg = (ISudFSMMG) s.fsmmgRef.get();
                if (fsmmg != null) {
                    fsmmg.onExpireCode(handle, state);
                }
                return;
            }
            // A missing milliseconds field, or a device with no vibrator service, lands in the
            // catch and is reported as failure.
            case 12: {
                try {
                    JSONObject obj = new JSONObject(state);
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
                if (fsmmg != null) fsmmg.onGameStarted();
                handle.success("{\"ret_code\":0, \"ret_msg\":\"success\"}");
                return;
            }
            // Any type above 13 answers the SDK info request. The same event object is added at
            // start and again after its end time is set, so the duplicate check in addTraceEvent
            // applies.
            default:
                GameEvent te = new GameEvent();
                te.name = "getSdkInfo";
                te.startTime = System.currentTimeMillis();
                GameSession.addTraceEvent(s, te);

                try {
                    JSONObject obj = new JSONObject();
                    obj.put("ret_code", 0);
                    obj.put("ret_msg", "success");
                    obj.put("env_type", SdkConfig.envType);
                    obj.put("language", SdkConfig.language);
                    obj.put("wordLanguage", "");
                    obj.put("asr_text_language_list", AsrLanguages.getTextLanguages());
                    obj.put("asr_number_language_list", AsrLanguages.getNumberLanguages());
                    obj.put("sdk_version", "1.4.1.1195");
                    obj.put("app_id", SdkConfig.appId);
                    obj.put("platform", 2);
                    obj.put("bundle_id", SdkConfig.bundleId);
                    obj.put("sud_sdk_trace_id", SdkConfig.sudSdkTraceId);
                    obj.put("mg_id", s.mgId);
                    obj.put("mg_id_str", String.valueOf(s.mgId));

                    u159d_2 holder3 = SdkConfig.holder;
                    MgApiConfig cfg3 = holder3 == null ? null : (MgApiConfig) holder3.ⳓ;
                    obj.put("mg_api_cfg", new JSONObject(cfg3 == null || cfg3.json == null ? "{}" : cfg3.json));
                    // dynamicConfig and appAuth must hold JSON objects; anything else sends the
                    // whole reply to the failure branch.
                    obj.put("dynamic_config", new JSONObject(s.dynamicConfig));
                    obj.put("app_auth", new JSONObject(s.appAuth));

                    u159d_2 holder6 = SdkConfig.holder;
                    MgApiConfig cfg6 = holder6 == null ? null : (MgApiConfig) holder6.ⳓ;
                    BackendFactories factories = cfg6 == null ? null : cfg6.factories;
                    // Without backend factories both URLs are sent as empty strings, so the keys
                    // are always present.
                    if (factories != null) {
                        obj.put("app_server_info_url", (String) factories.serverInfoUrl);
                        obj.put("game_login_url", (String) factories.loginUrl);
                    } else {
                        obj.put("app_server_info_url", "");
                        obj.put("game_login_url", "");
                    }

                    handle.success(obj.toString());
                    long end = System.currentTimeMillis();
                    te.endTime = end;
                    te.durationMs = end - te.startTime;
                    GameSession.addTraceEvent(s, te);
                } catch (Exception e) {
                    handle.failure("{\"ret_code\":-1, \"ret_msg\":\"json serialize fail\"}");
                    long end = System.currentTimeMillis();
                    te.endTime = end;
                    te.durationMs = end - te.startTime;
                    GameSession.addTraceEvent(s, te);
                }
        }
    }

    /**
     * id becomes type: 0 to 13 select specific commands, and any other value falls through to the
     * SDK info reply.
     */
    public GameMessageHandler(GameSession s, int id) {
        type = id;
        session = s;
    }
}
