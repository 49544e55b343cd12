// Stand-in for Flutter's io.flutter.plugin.common.BasicMessageChannel: encodes with its codec and
// hands the bytes to the messenger.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public class BasicMessageChannel<T> {
    private final BinaryMessenger messenger;
    private final String name;
    private final MessageCodec<T> codec;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this(messenger, name, codec, null);
    }

    /**
     * The task queue is ignored, so handlers are not moved onto one, unlike Flutter.
     */
    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        if (messenger instanceof io.flutter.embedding.engine.dart.DartMessenger) {
            ((io.flutter.embedding.engine.dart.DartMessenger) messenger).useCodec(name, codec);
        }
    }

    public void send(T message) {
        send(message, null);
    }

    public void send(T message, Reply<T> callback) {
        messenger.send(name, codec.encodeMessage(message),
                callback == null ? null : bytes -> callback.reply(codec.decodeMessage(bytes)));
    }

    public void setMessageHandler(MessageHandler<T> handler) {
        // An exception from the handler propagates here; Flutter's channel logs it and replies
        // empty.
        messenger.setMessageHandler(name, handler == null ? null
                : (bytes, reply) -> handler.onMessage(codec.decodeMessage(bytes),
                        value -> reply.reply(codec.encodeMessage(value))));
    }

    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    public interface Reply<T> {
        void reply(T reply);
    }
}
