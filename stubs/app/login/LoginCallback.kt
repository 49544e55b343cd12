// Stand-in for a Trusted Web Activity launch callback under an invented name: the launch extras.
package app.login

import android.os.Bundle

interface LoginCallback {
    fun onLoginExtras(): Bundle
}
