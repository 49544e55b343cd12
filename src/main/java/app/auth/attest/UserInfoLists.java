/*
 * Parcelable pair of lists, one of provider user infos and one of multi-factor infos, written as
 * safe-parcel fields 1 and 2.
 */
package app.auth.attest;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class UserInfoLists extends safeparcel.ParcelableBase {
    public static final Parcelable.Creator<UserInfoLists> CREATOR = new SafeParcelCreator(5);
    public final List providerUserInfo;
    public final List multiFactorInfo;

    public UserInfoLists(ArrayList providerUserInfo, ArrayList multiFactorInfo) {
        // A null argument is replaced by a new empty list, so both final fields are never null and
        // writeToParcel always has a list to write.
        this.providerUserInfo =providerUserInfo == null ? new ArrayList() : providerUserInfo;

       this.multiFactorInfo = multiFactorInfo == null ? new ArrayList() : multiFactorInfo;

    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int header = parcelio.SafeParcelWriter.beginObjectHeader(20293, out);
        parcelio.SafeParcelWriter.writeList(out, 1, this.providerUserInfo, false);
        parcelio.SafeParcelWriter.writeList(out, 2, this.multiFactorInfo, false);
        parcelio.SafeParcelWriter.finishObjectHeader(header, out);
    }
}
