/*
 * Callback that receives a refreshed token response together with the user it belongs to.
 */
package app.auth.attest;

import authapi.FirebaseUserBase;

import com.google.android.gms.internal.firebase_auth_api.zzagw;

public interface TokenCallback {
    void onTokenRefreshed(zzagw response, FirebaseUserBase user);
}
