/*
 * Holds a signed-in user as parcelable state: a token response, the user infos with one picked as
 * the main firebase info, provider ids, metadata, factor lists and a token callback. setUserInfos
 * fills the info lists and picks the main entry. The profile getters (uid, email, name, photo,
 * phone, provider id) read that entry, so until it is set they throw NullPointerException. The
 * tenant and single-provider checks parse claims from the token response's string through
 * GetTokenResultFactory, and writeToParcel emits everything as numbered safe-parcel fields.
 */
package app.auth.attest;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzagw;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FirebaseUserImpl extends authapi.FirebaseUserBase {
    public static final Parcelable.Creator<FirebaseUserImpl> CREATOR = new SafeParcelCreator(1);
    public zzagw tokenResponse;
    public DefaultFirebaseUserInfo firebaseUserInfo;
    public String token;
    public String version;
    public ArrayList providerUserInfos;
    public ArrayList providerIds;
    public boolean anonymous;
    public UserMetadata metadata;
    public UserInfoLists userInfoLists;
    public List enrolledFactors;
    public String userClassName;
    public authapi.TokenRefreshListener tokenCallback;
    /**
     * Memo for isSingleProvider; null means not yet computed.
     */
    public Boolean cachedSingleProvider;

    public FirebaseUserImpl() {
    }

    /**
     * Validates the request, keeps its refresh token, sets fixed class-name and version strings,
     * then fills the info lists through setUserInfos; token response, metadata and factor lists
     * stay unset.
     */
    public FirebaseUserImpl(appcore.UserCreationRequest userCreationRequest, ArrayList userInfoList) {
        Preconditions.checkNotNull(userCreationRequest);
        userCreationRequest.validate();
        this.token = userCreationRequest.refreshToken;
        this.userClassName = "com.google.firebase.auth.internal.DefaultFirebaseUser";
        this.version = "2";
        setUserInfos(userInfoList);
    }

    @Override
    public final String getUid() {
        return this.firebaseUserInfo.uid;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int header = parcelio.SafeParcelWriter.beginObjectHeader(20293, out);
        parcelio.SafeParcelWriter.writeParcelable(out, 1, this.tokenResponse, flags, false);
        parcelio.SafeParcelWriter.writeParcelable(out, 2, this.firebaseUserInfo, flags, false);
        parcelio.SafeParcelWriter.writeString(out, 3, this.token, false);
        parcelio.SafeParcelWriter.writeString(out, 4, this.userClassName, false);
        parcelio.SafeParcelWriter.writeList(out, 5, this.providerUserInfos, false);
        parcelio.SafeParcelWriter.writeStringList(out, 6, this.providerIds);
        parcelio.SafeParcelWriter.writeString(out, 7, this.version, false);
        // Field 8 holds the computed isSingleProvider result, not the raw cached field, so writing
        // a parcel may also fill the cache.
        parcelio.SafeParcelWriter.writeBoolean(out, 8, this.isSingleProvider());
        parcelio.SafeParcelWriter.writeParcelable(out, 9, this.metadata, flags, false);
        // Field 10 is written as a 4-byte int header followed by the value
        int anonymousValue = this.anonymous ? 1 : 0;
        parcelio.SafeParcelWriter.writeIntHeader(out, 10, 4);
        out.writeInt(anonymousValue);
        parcelio.SafeParcelWriter.writeParcelable(out, 11, this.tokenCallback, flags, false);
        parcelio.SafeParcelWriter.writeParcelable(out, 12, this.userInfoLists, flags, false);
        parcelio.SafeParcelWriter.writeList(out, 13, this.enrolledFactors, false);
        parcelio.SafeParcelWriter.finishObjectHeader(header, out);
    }

    @Override
    public final boolean isEmailVerified() {
        return this.firebaseUserInfo.emailVerified;
    }

    @Override
    public final String getEmail() {
        return this.firebaseUserInfo.email;
    }

    @Override
    public final String getTenantId() {
        // Gives null when there is no token response, its token string is null, or the claims lack
        // a "firebase" map. Otherwise it gives that map's "tenant" entry, which may itself be
        // null. A claims parse failure yields empty claims and so null.
        String tenant = null;
        if ((this.tokenResponse != null) && (this.tokenResponse.zzc() != null)) {
            Map firebase = (Map) GetTokenResultFactory.parseTokenResult(this.tokenResponse.zzc()).claims.get("firebase");
            if ((firebase != null)) {
                tenant = (String) firebase.get("tenant");
            }
        }
        return tenant;
    }

    @Override
    public final boolean isSingleProvider() {
        // Recomputed until it has once been evaluated as false
        if ((this.cachedSingleProvider == null) || (this.cachedSingleProvider)) {
            // The empty-string default counts as not "custom", so with no token response only the
            // info count decides.
            String signInProvider = "";
            if (this.tokenResponse != null) {
                Map firebase = (Map) GetTokenResultFactory.parseTokenResult(this.tokenResponse.zzc()).claims.get("firebase");
                if (firebase == null) {
                    signInProvider = null;
                } else {
                    signInProvider = (String) firebase.get("sign_in_provider");
                }
            }
            Boolean singleProvider = false;
            // True needs at most one user info and a sign-in provider other than "custom".
            // providerUserInfos also holds the firebase entry, so firebase plus one linked
            // provider has size 2 and gives false. A lone firebase entry with sign_in_provider
            // "password" gives true.
            if ((this.providerUserInfos.size() <= 1) && ((signInProvider == null) || !signInProvider.equals("custom"))) {
                singleProvider = true;
            }
            this.cachedSingleProvider = singleProvider;
        }
        return this.cachedSingleProvider.booleanValue();
    }

    @Override
    public final void setUserInfoLists(ArrayList userInfoList) {
        UserInfoLists lists;
        // An empty input stores null instead of two empty lists; elements that are neither
        // provider nor multi-factor infos are dropped.
        if (userInfoList.isEmpty()) {
            lists = null;
        } else {
            ArrayList providerInfos = new ArrayList();
            ArrayList multiFactorInfos = new ArrayList();
            for (authapi.FactorInfo factor : (ArrayList<authapi.FactorInfo>) userInfoList) {
                if (factor instanceof authapi.ProviderUserInfo) {
                    providerInfos.add(factor);
                    continue;
                }
                if (factor instanceof authapi.MultiFactorInfo) {
                    multiFactorInfos.add(factor);
                }
            }
            lists = new UserInfoLists(providerInfos, multiFactorInfos);
        }
        this.userInfoLists = lists;
    }

    @Override
    public final String getDisplayName() {
        return this.firebaseUserInfo.displayName;
    }

    @Override
    public final Uri getPhotoUrl() {
        return this.firebaseUserInfo.getPhotoUrl();
    }

    @Override
    public final String getProviderId() {
        return this.firebaseUserInfo.providerId;
    }

    @Override
    public final String getPhoneNumber() {
        return this.firebaseUserInfo.phoneNumber;
    }

    @Override
    public final synchronized FirebaseUserImpl setUserInfos(ArrayList userInfos) {
        Preconditions.checkNotNull(userInfos);
        this.providerUserInfos = new ArrayList(userInfos.size());
        this.providerIds = new ArrayList(userInfos.size());
        for (int i = 0; i < userInfos.size(); ++i) {
            authapi.UserInfoProvider userInfoProvider = (authapi.UserInfoProvider) userInfos.get(i);
            // The "firebase" entry becomes the main info and stays out of providerIds but is still
            // kept in providerUserInfos. Example: firebase, password and phone entries give
            // providerIds [password, phone] and three providerUserInfos.
            if (userInfoProvider.getProviderId().equals("firebase")) {
                this.firebaseUserInfo = (DefaultFirebaseUserInfo) userInfoProvider;
            } else {
                this.providerIds.add(userInfoProvider.getProviderId());
            }
            // Every entry is cast to DefaultFirebaseUserInfo, so any other UserInfoProvider
            // implementation throws ClassCastException.
            this.providerUserInfos.add((DefaultFirebaseUserInfo) userInfoProvider);
        }
        // Falls back to the first entry when no "firebase" provider is present
        if (this.firebaseUserInfo == null) {
            // firebaseUserInfo is not cleared before the loop, so on a later call with no firebase
            // entry the earlier main info is kept; on a first call with an empty list, get(0)
            // throws IndexOutOfBoundsException.
            this.firebaseUserInfo = (DefaultFirebaseUserInfo) this.providerUserInfos.get(0);
        }
        return this;
    }
}
