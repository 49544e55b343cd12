/*
 * Turns a token string into a result holding that token and its claims map, giving an empty map
 * instead of failing when the claims cannot be parsed.
 */
package app.auth.attest;

import authapi.ParsedTokenResult;

import com.google.android.gms.internal.firebase_auth_api.zzzp;

import java.util.HashMap;
import java.util.Map;

import logging.FirebaseLogger;

public abstract class GetTokenResultFactory {
    public static final FirebaseLogger logger = new FirebaseLogger("GetTokenResultFactory");

    public static ParsedTokenResult parseTokenResult(String token) {
        Map claims;
        try {
            // A zzzp parse error is logged and replaced by an empty map, so a lookup of "firebase"
            // then returns null rather than throwing.
            claims = TokenClaimsParser.parse(token);
        } catch (zzzp e) {
            logger.error("Error parsing token claims", e, new Object[]{});
            claims = new HashMap();
        }

        ParsedTokenResult result = new ParsedTokenResult();
        result.token = token;
        result.claims = claims;
        return result;
    }
}
