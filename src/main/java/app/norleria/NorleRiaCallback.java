package app.norleria;

import android.accounts.Account;
import android.os.IInterface;

/**
 * NorleRiaStub routes code 1 to setAccount and code 2 to setWorkEnabled.
 */
public interface NorleRiaCallback extends IInterface {

    void setAccount(Account account);

    void setWorkEnabled(boolean enabled);
}
