/*
 * Unpacks incoming binder transactions and routes them to the NorleRiaCallback methods that
 * subclasses implement.
 */
package app.norleria;

import android.accounts.Account;
import android.os.Parcel;

import com.google.android.gms.internal.auth.zzb;
import com.google.android.gms.internal.auth.zzc;

public abstract class NorleRiaStub extends zzb implements NorleRiaCallback {
    public NorleRiaStub(String s) {
        super(s);
    }

    @Override
    public final boolean zza(int code, Parcel parcel, Parcel reply, int flags) {
        boolean enabled;
        if (code == 1) {
            Account account = zzc.zza(parcel, Account.CREATOR);
            zzc.zzb(parcel);
            setAccount(account);
        } else {
            // Returning false for any other code marks the transaction as not handled here.
            if (code != 2) {
                return false;
            }
            // Any nonzero int reads as true, so 1 and -1 both enable, and only 0 disables.
            enabled = parcel.readInt() != 0;
            zzc.zzb(parcel);
            setWorkEnabled(enabled);
        }
        // True tells the caller that code 1 or 2 was consumed.
        return true;
    }
}
