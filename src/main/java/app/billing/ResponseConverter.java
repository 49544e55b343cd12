/*
 * The single static method passes the payload's ᄅ string with PayPayload.class to
 * JsonHolder.gson.ᄅ. It then resolves the order id and the user id one field at a time.
 */
package app.billing;

import json.JsonHolder;

import app.pay.PayPayload;

/**
 * Builds a PayPayload from a billing payload, preferring the values parsed from its JSON text
 * and falling back to the payload's own fields.
 */
public final class ResponseConverter {
    /**
     * Returns null when payload is null, or when either id is still null after both sources are
     * tried.
     */
    public static PayPayload convert(com.google.android.gms.common.internal.u764_2 payload) {
        if (payload == null) {
            return null;
        }
        PayPayload jsonPayload = null;
        String orderId = payload.ᄅ;
        if (orderId != null) {
            // Any Exception or IncompatibleClassChangeError is printed and swallowed, which leaves
            // jsonPayload null so the payload's own fields are used.
            try {
                jsonPayload = (PayPayload) JsonHolder.gson.ᄅ(PayPayload.class, orderId);
            } catch (IncompatibleClassChangeError e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Example: if ᄅ yields an object with an order id but no user id, the result keeps that
        // order id and takes its user id from ㅣ.
        if (jsonPayload == null || (orderId = jsonPayload.getOrderId()) == null) {
            orderId = payload.ᄅ;
            if (orderId == null) {
                return null;
            }
        }
        String userId;
        if (jsonPayload == null || (userId = jsonPayload.getUserId()) == null) {
            userId = payload.ㅣ;
            if (userId == null) {
                return null;
            }
        }
        return new PayPayload(orderId, userId);
    }

}
