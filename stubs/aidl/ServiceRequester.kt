// Stand-ins for androidx.browser's ICustomTabsService (the browser's Custom Tabs service) and its
// newSessionWithExtras call under invented names.
package aidl

import android.os.Bundle
import android.os.IInterface

interface ServiceRequester : IInterface

interface NetworkRequester {
    fun request(callback: ServiceInterface, extras: Bundle): Boolean
}
