// Stand-in for androidx.browser's ICustomTabsCallback binder interface under an invented name; its
// descriptor is the served library's.
package aidl;

import android.os.IInterface;
import android.support.customtabs.ICustomTabsCallback;

public interface ServiceInterface extends IInterface {
    String DESCRIPTOR = ICustomTabsCallback.DESCRIPTOR;
}
