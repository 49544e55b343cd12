// Stand-in for Firebase Auth's DefaultFirebaseUserInfo: one provider's profile.
package app.auth.attest;

import android.net.Uri;
import android.os.Parcel;

import authapi.ProviderUserInfo;
import authapi.UserInfoProvider;
import safeparcel.ParcelableBase;

public class DefaultFirebaseUserInfo extends ParcelableBase implements UserInfoProvider, ProviderUserInfo {
    public String uid;
    public String providerId;
    public String displayName;
    public String photoUrl;
    public String email;
    public String phoneNumber;
    public boolean emailVerified;

    public DefaultFirebaseUserInfo(String uid, String providerId) {
        this.uid = uid;
        this.providerId = providerId;
    }

    @Override
    public String getProviderId() {
        return providerId;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only the uid and provider id are written, where Firebase's user info also parcels its
        // other profile fields.
        out.writeString(uid);
        out.writeString(providerId);
    }
}
