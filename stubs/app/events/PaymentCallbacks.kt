// Stand-in for Crashlytics' analytics event logger under an invented name.
package app.events

import android.os.Bundle

interface PaymentCallbacks {
    fun onLoginPrefetch(bundle: Bundle)
}
