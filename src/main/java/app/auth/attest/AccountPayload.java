/*
 * Bundles an account's provider user infos, user record, token, token callback, user object and
 * multi-factor infos, and writes them as one safe-parcel object. The constructor rejects null
 * lists, a null record and an empty token, while callback and user go in unchecked. getAllUserInfo
 * then merges the two info lists into one.
 */
package app.auth.attest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;

public final class AccountPayload extends safeparcel.ParcelableBase {
    public static final Parcelable.Creator<AccountPayload> CREATOR = new SafeParcelCreator(3);
    public final ArrayList providerUserInfo;
    public final UserRecord userRecord;
    public final String token;
    public final authapi.TokenRefreshListener callback;
    public final FirebaseUserImpl user;
    public final ArrayList mfaInfo;

    /**
     * Only the two lists, the record and the token are checked, so callback and user may be null
     * here.
     */
    public AccountPayload(ArrayList providerUserInfo, UserRecord userRecord, String token, authapi.TokenRefreshListener callback, FirebaseUserImpl user, ArrayList mfaInfo) {
        Preconditions.checkNotNull(providerUserInfo);
        this.providerUserInfo = providerUserInfo;
        Preconditions.checkNotNull(userRecord);
        this.userRecord = userRecord;
        Preconditions.checkNotEmpty(token);
        this.token = token;
        this.callback = callback;
        this.user = user;
        Preconditions.checkNotNull(mfaInfo);
        this.mfaInfo = mfaInfo;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Each field gets a fixed number from 1 to 6 in constructor order, between the header
        // begun here and the finish call that takes its returned value.
        int header = parcelio.SafeParcelWriter.beginObjectHeader(20293, out);
        parcelio.SafeParcelWriter.writeList(out, 1, this.providerUserInfo, false);
        parcelio.SafeParcelWriter.writeParcelable(out, 2, this.userRecord, flags, false);
        parcelio.SafeParcelWriter.writeString(out, 3, this.token, false);
        parcelio.SafeParcelWriter.writeParcelable(out, 4, this.callback, flags, false);
        parcelio.SafeParcelWriter.writeParcelable(out, 5, this.user, flags, false);
        parcelio.SafeParcelWriter.writeList(out, 6, this.mfaInfo, false);
        parcelio.SafeParcelWriter.finishObjectHeader(header, out);
    }

    /**
     * Provider infos come first, then multi-factor infos, each in list order; every element is
     * cast, so one of another type throws ClassCastException. Example: two provider infos and one
     * factor give a three-element list.
     */
    public final ArrayList getAllUserInfo() {
        ArrayList result = new ArrayList();
        for (Object providerInfo : this.providerUserInfo) result.add((authapi.ProviderUserInfo) providerInfo);
        for (Object mfaInfoEntry : this.mfaInfo) result.add((authapi.MultiFactorInfo) mfaInfoEntry);
        return result;
    }
}
