/*
 * Answers a message channel with one reply when an asynchronous call finishes, with its behaviour
 * chosen by a kind number fixed at construction. On success the result is put at the front of the
 * supplied reply list and the whole list is sent. On failure an error reply built by ErrorReplies
 * is sent instead. A FlutterError is converted by a separate helper before being sent.
 */
package io.flutter.plugins.firebase.auth;

import callbacks.ResultListener;
import io.flutter.plugins.googlesignin.Messages$FlutterError;
import messaging.ReplyChannel;
import replies.ErrorReplies;

import java.util.ArrayList;

public final class PigeonReplyListener implements io.flutter.plugins.googlesignin.PigeonResult, ResultListener {
    /**
     * Selects the cast used in success and the wrapping helper used in error.
     */
    public final int kind;
    /**
     * Reply list shared with the caller; success inserts at index 0 and shifts any existing items
     * right, so a list [x] becomes [result, x].
     */
    public final ArrayList wrapped;
    public final ReplyChannel channel;

    public PigeonReplyListener(ArrayList replyList, ReplyChannel replyChannel,int type) {
        this.kind = type;
        this.wrapped = replyList;
        this.channel = replyChannel;
    }

    @Override
    public void success(Object msg) {
        switch (kind){
            case 0: {
                // Kinds 0, 3 and 4 all expect a u353a_2; a value of another type fails the cast
                // with ClassCastException before any reply is sent.
                u353a_2 authResult = (u353a_2) msg;
                wrapped.add(0, authResult);
                channel.reply(wrapped);
                break;
            }
            case 1: {
                u3ad3_2 result = (u3ad3_2) msg;
                wrapped.add(0, result);
                channel.reply(wrapped);
                break;
            }
            case 2: {
                u3963_2 result = (u3963_2) msg;
                wrapped.add(0, result);
                channel.reply(wrapped);
                break;
            }
            case 3: {
                u353a_2 authResult = (u353a_2) msg;
                wrapped.add(0, authResult);
                channel.reply(wrapped);
                break;
            }
            case 4: {
                u353a_2 authResult = (u353a_2) msg;
                wrapped.add(0, authResult);
                channel.reply(wrapped);
                break;
            }
            case 6: {
                Boolean flag = (Boolean) msg;
                wrapped.add(0, flag);
                channel.reply(wrapped);
                break;
            }
            // Kind 5 and any unlisted kind land here; Void has no instances, so the cast passes
            // only null, and null is what gets inserted.
            default: {
                Void ignored = (Void) msg;
                wrapped.add(0, null);
                channel.reply(wrapped);
                break;
            }
        }
    }

    @Override
    public void error(Exception error) {
        switch (kind){
            case 0: {
                channel.reply(ErrorReplies.wrapError(error));
                break;
            }
            case 1: {
                channel.reply(ErrorReplies.wrapError(error));
                break;
            }
            case 2: {
                channel.reply(ErrorReplies.wrapError(error));
                break;
            }
            case 3: {
                channel.reply(ErrorReplies.wrapError(error));
                break;
            }
            case 4: {
                channel.reply(ErrorReplies.wrapError(error));
                break;
            }
            case 5: {
                channel.reply(ErrorReplies.wrapError(error));
                break;
            }
            // Only kinds outside 0 through 5, such as 6, use wrapErrorReply.
            default: {
                channel.reply(ErrorReplies.wrapErrorReply(error));
            }
        }
    }

    @Override
    public void flutterError(Messages$FlutterError message) {
        channel.reply(android.support.v4.media.session.u1105_2.ぐ(message));
    }
}
