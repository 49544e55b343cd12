/*
 * Runnable that carries one result or job and, on run, routes it by kind to one of six handlers.
 * These are a network response listener, the end of a wakeful service start, a game-list listener,
 * a game-info query with a cache, a game-info callback, or an audio recording write loop. Each
 * constructor fixes kind and fills the shared target, code, extra and payload fields, whose
 * runtime types differ per kind, so run casts them to match.
 */
package app.bridge;

import android.app.Service;
import android.content.Intent;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.catalog.GameListRequest;
import app.game.GameInfoQuery;
import app.bridge.GameInfoRequest;
import app.game.GameManager;
import app.bridge.AudioCodec;
import app.recording.RecordingHost;
import tech.renlefen.mgp.core.GameInfo;
import tech.renlefen.mgp.core.ISudListenerGetMGInfo;
import tech.renlefen.mgp.core.ISudListenerGetMGList;

public final class DispatchTask implements Runnable {
    // Selects which branch of run() is executed.
    public final int kind;
    /**
     * These fields are shared by all kinds with different meanings: target is a NetworkRequest for
     * kind 0 but the success string for kind 2.
     */
    public final Object target;
    public final int code;
    public final Object extra;
    public final Object payload;

    /**
     * Kind 1 stores the holder, the start id, the context used for logging and the intent to
     * complete.
     */
    public DispatchTask(ServiceHolder serviceHolder, int code, ServiceContext serviceContext, Intent intent) {
        this.kind = 1;
        this.target = serviceHolder;
        this.code = code;
        this.extra = serviceContext;
        this.payload = intent;
    }

    /**
     * Kinds 2 to 4 come through here. Payload is the request object, target is the success value,
     * and extra is the failure message.
     */
    public DispatchTask(Runnable runnable, int code, Serializable serializable, String str, int kind) {
        this.kind = kind;
        this.payload = runnable;
        this.code = code;
        this.target = serializable;
        this.extra = str;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ResponseListener listener = (ResponseListener) ((NetworkRequest) this.target).listener;
                IOException error = (IOException) extra;
                byte[] body = (byte[]) payload;
                // The listener gets the status code, the IOException, which may be absent, and the
                // body bytes.
                listener.onResponse(code, error, body);
                return;
            }
            case 1: {
                Service service = (Service) ((ServiceHolder) this.target).service;
                ServiceCallbacks callbacks = (ServiceCallbacks) service;
                int startId = code;
                // Logging and completing the wakeful intent happen only when finishStart returns
                // true for this start id.
                if (callbacks.finishStart(startId)) {
                    ((ServiceContext) extra).verboseLog.logValue(startId, "Local AppMeasurementService processed last upload request. StartId");
                    ServiceContext logger = WakefulHelper.getInstance(service, null, null).logger;
                    WakefulHelper.release(logger);
                    logger.verboseLog.log("Completed wakeful intent.");
                    callbacks.completeWakefulIntent((Intent) payload);
                }
                return;
            }
            case 2: {
                ISudListenerGetMGList listener = (ISudListenerGetMGList) ((GameListRequest) payload).listener;
                // With no listener, the result is dropped.
                if (listener != null) {
                    int result = code;
                    // A code of 0 means success. Any other code is passed on as the error code,
                    // with extra as the message.
                    if (result == 0) {
                        listener.onSuccess((String) this.target);
                    } else {
                        listener.onFailure(result, (String) extra);
                    }
                }
                return;
            }
            case 3: {
                GameInfoQuery query = (GameInfoQuery) payload;
                ISudListenerGetMGInfo listener = query.listener;
                int result = code;
                long gameId = query.gameId;
                GameManager manager = query.manager;
                // On success the new GameInfo replaces any cached entry for gameId before the
                // listener is told. On failure, a cached entry, if one exists, is delivered as a
                // success instead of the error.
                if (result == 0) {
                    HashMap cache = manager.gameInfoCache;
                    GameInfo gameInfo = (GameInfo) this.target;
                    cache.put(gameId, gameInfo);
                    listener.onSuccess(gameInfo);
                } else {
                    GameInfo cached = (GameInfo) manager.gameInfoCache.get(gameId);
                    if (cached != null) {
                        listener.onSuccess(cached);
                    } else {
                        listener.onFailure(result, (String) extra);
                    }
                }
                return;
            }
            case 4: {
                GameInfoCallback callback = (GameInfoCallback) ((GameInfoRequest) payload).callback;
                int result = code;
                if (result == 0) {
                    callback.onSuccess((GameInfo) this.target);
                } else {
                    callback.onFailure(result, (String) extra);
                }
                return;
            }
            // The recording constructor sets kind 5, which lands here. The loop writes while
            // host.recording stays true.
            default: {
                RecordingHost host = (RecordingHost) payload;
                if (host.recording) {
                    AudioCodec format = host.format;
                    // recording is read again on each pass, so clearing it from elsewhere ends the
                    // loop after the current write.
                    while (host.recording) {
                        Boolean flag = (Boolean) extra;
                        Integer size = (Integer) this.target;
                        int count = code;
                        try {
                            // pcm16 and pcm16WAV use writeWav. Other formats use writeEncoded when
                            // flag is true and writeFrame when it is false.
                            int written = format != AudioCodec.pcm16 && format != AudioCodec.pcm16WAV
                                    ? flag.booleanValue() ? host.writeEncoded(size, flag, count) : host.writeFrame(count, size)
                                    : host.writeWav(size, flag, count);
                            // notifyTask is posted after a write only if recording is still on.
                            if (host.recording) {
                                host.handler.post(host.notifyTask);
                            }
                            // A write result of 0 ends the task. Any other value runs the loop
                            // again.
                            if (written == 0) {
                                return;
                            }
                        } catch (Exception e) {
                            // Any exception during a write is printed and stops the loop.
                            System.out.println(e);
                            return;
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Kind 0 keeps the request, status code, error and body. The headers map is not stored.
     */
    public DispatchTask(NetworkRequest request, int code, IOException error, byte[] body, Map headers) {
        this.kind = 0;
        this.target = request;
        this.code = code;
        this.extra = error;
        this.payload = body;
    }

    /**
     * Kind 5 puts the host in payload, size in target, flag in extra and count in code.
     */
    public DispatchTask(RecordingHost host, Integer size, Boolean flag, int count) {
        this.kind = 5;
        this.payload = host;
        this.target = size;
        this.extra = flag;
        this.code = count;
    }
}
