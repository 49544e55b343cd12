// Stand-in for the Flutter engine's messenger (io.flutter.embedding.engine.dart.DartMessenger).
// There is no Dart here: messages the app sends to Dart are kept in `sent` and answered with what
// `answers` holds for that channel (no answer: an empty reply, as when no Dart handler listens);
// `dispatch` delivers a message from "Dart" to the handler the app set on a channel.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DartMessenger implements BinaryMessenger {
    public final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    public final Map<String, MessageCodec<Object>> codecs = new HashMap<>();
    /** The channels of MethodChannels: their replies are method-codec envelopes. */
    public final Set<String> methodChannels = new HashSet<>();
    /** What Dart answers on a channel: a value for the channel's codec, or an encoded ByteBuffer. */
    public final Map<String, Object> answers = new HashMap<>();
    public final List<Object[]> sent = new ArrayList<>();
    public SentListener listener;

    public interface SentListener {
        void onSent(String channel, Object message);
    }

    @SuppressWarnings("unchecked")
    public void useCodec(String channel, MessageCodec<?> codec) {
        codecs.put(channel, (MessageCodec<Object>) codec);
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    /**
     * As the engine does, a message is the bytes before the sender's buffer position; a buffer
     * already at position 0 is taken as it is.
     */
    public static ByteBuffer received(ByteBuffer message) {
        if (message == null || message.position() == 0) {
            return message;
        }
        ByteBuffer copy = ByteBuffer.allocateDirect(message.position());
        copy.put(message.duplicate().flip());
        return copy.rewind();
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        message = received(message);
        MessageCodec<Object> codec = codecs.get(channel);
        Object decoded = codec == null || message == null ? message : codec.decodeMessage(message.duplicate());
        sent.add(new Object[] {channel, decoded});
        if (listener != null) {
            listener.onSent(channel, decoded);
        }
        if (callback != null) {
            Object answer = answers.get(channel);
            // An answer may be given already encoded (the console writes pigeon types itself).
            ByteBuffer encoded = answer instanceof ByteBuffer ? ((ByteBuffer) answer).duplicate()
                    : codec != null && answers.containsKey(channel) ? codec.encodeMessage(answer) : null;
            callback.reply(received(encoded));
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Delivers a message from Dart to the app's handler; no handler answers an empty reply. */
    public void dispatch(String channel, ByteBuffer message, BinaryReply reply) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(received(message), bytes -> reply.reply(received(bytes)));
        }
    }
}
