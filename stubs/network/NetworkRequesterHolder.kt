// Stand-in for a library's live-data auth holder under an invented name (MeshTask kind 7 re-runs auth on its current value).
package network

import androidx.lifecycle.LiveData

interface Authenticator {
    fun auth(): Any?
}

class NetworkRequesterHolder(val liveData: LiveData<Authenticator?>)
