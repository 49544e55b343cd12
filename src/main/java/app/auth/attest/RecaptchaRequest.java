/*
 * Parcelable request that holds a session token, a site key with info derived from it, and an
 * enterprise flag. writeToParcel writes fields 1 to 3 inside one object header and does not write
 * siteKeyInfo.
 */
package app.auth.attest;

import android.os.Parcel;
import android.os.Parcelable;

public final class RecaptchaRequest implements model.ParcelModel {
    public static final Parcelable.Creator<RecaptchaRequest> CREATOR = new SafeParcelCreator(6);
    public final String sessionToken;
    public final String siteKey;
    public final sitekey.SiteKeyInfo siteKeyInfo;
    public final boolean enterprise;


    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned header position is passed back to finishObjectHeader, so every field write
        // must happen between those two calls.
        int header = parcelio.SafeParcelWriter.beginObjectHeader(20293, parcel);
        parcelio.SafeParcelWriter.writeString(parcel, 1, this.sessionToken, false);
        parcelio.SafeParcelWriter.writeString(parcel, 2, this.siteKey, false);
        // Field 3 is a boolean stored as a 4-byte int
        parcelio.SafeParcelWriter.writeIntHeader(parcel, 3, 4);
        parcel.writeInt(this.enterprise ? 1 : 0);
        parcelio.SafeParcelWriter.finishObjectHeader(header, parcel);
    }

    public RecaptchaRequest(String sessionToken, String siteKey, boolean enterprise) {
        // Both strings must be non-empty, and checkNotEmpty throws on null or empty before any
        // field is assigned.
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(sessionToken);
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(siteKey);
        this.sessionToken = sessionToken;
        this.siteKey = siteKey;
        this.siteKeyInfo = SiteKeyInfoFactory.create(siteKey);
        this.enterprise = enterprise;
    }

    /**
     * This constructor sets only the flag and leaves both strings and siteKeyInfo null.
     */
    public RecaptchaRequest(boolean enterprise) {
        this.enterprise = enterprise;
        this.siteKey = null;
        this.sessionToken = null;
        this.siteKeyInfo = null;
    }
}
