// Stand-in for Flutter's io.flutter.plugin.common.MethodChannel with the standard method codec's
// envelopes: a call is [method, arguments]; a reply is 0 + value, or 1 + code, message, details.
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;
    private static final StandardMessageCodec CODEC = StandardMessageCodec.INSTANCE;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
        if (messenger instanceof io.flutter.embedding.engine.dart.DartMessenger) {
            ((io.flutter.embedding.engine.dart.DartMessenger) messenger).methodChannels.add(name);
        }
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        // Wraps the call in one two-item list, unlike Flutter's standard method codec, which
        // writes the method name and the arguments as two values in a row.
        messenger.send(name, CODEC.encodeMessage(Arrays.asList(method, arguments)), callback == null ? null : bytes -> {
            if (bytes == null) {
                callback.notImplemented();
                return;
            }
            bytes.order(java.nio.ByteOrder.nativeOrder());
            byte kind = bytes.get();
            if (kind == 0) {
                callback.success(CODEC.readValue(bytes));
            } else {
                callback.error((String) CODEC.readValue(bytes), (String) CODEC.readValue(bytes), CODEC.readValue(bytes));
            }
        });
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (bytes, reply) -> {
            List<?> call = (List<?>) CODEC.decodeMessage(bytes);
            // An exception from the handler propagates here; Flutter's channel logs it and replies
            // an error envelope.
            handler.onMethodCall(new MethodCall((String) call.get(0), call.get(1)), new Result() {
                @Override
                public void success(Object result) {
                    reply.reply(envelope(0, result));
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    reply.reply(envelope(1, errorCode, errorMessage, errorDetails));
                }

                @Override
                public void notImplemented() {
                    reply.reply(null);
                }
            });
        });
    }

    private static ByteBuffer envelope(int kind, Object... values) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(kind);
        for (Object value : values) {
            CODEC.writeValue(stream, value);
        }
        ByteBuffer buffer = ByteBuffer.allocateDirect(stream.size());
        buffer.put(stream.toByteArray());
        return buffer;
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
