/*
 * Feeds NetworkCallbackHandler with shadow capabilities and collects in sent what its
 * NetworkMonitor sends. Each capability change maps to a list of transport names: wifi, mobile, or
 * none when the internet capability is missing. Each list arrives once the main looper idles.
 * After onLost, the handler waits and then sends the names for the manager's current active
 * network.
 */
package app.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.bridge.BridgeHandler
import app.monitor.NetworkMonitor
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class ConnectivityMonitorTest {
    /**
     * Transports are added exactly as given, so an empty vararg yields capabilities with no
     * transport at all.
     */
    private fun capabilities(internet: Boolean, vararg transports: Int): NetworkCapabilities {
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (internet) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        transports.forEach { shadowOf(capabilities).addTransportType(it) }
        return capabilities
    }

    @Test
    fun transportNamesReachTheSinkAndALossSendsTheCurrentNamesLater() {
        val manager = RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val sent = mutableListOf<Any?>()
        val callback = NetworkCallbackHandler(NetworkMonitor(BridgeHandler(manager)) { sent.add(it) }, 2)
        val network = ShadowNetwork.newInstance(7)
        callback.onCapabilitiesChanged(network, capabilities(true, NetworkCapabilities.TRANSPORT_WIFI))
        callback.onCapabilitiesChanged(network, capabilities(true, NetworkCapabilities.TRANSPORT_CELLULAR))
        // Wifi without the internet capability is reported as none, not wifi.
        callback.onCapabilitiesChanged(network, capabilities(false, NetworkCapabilities.TRANSPORT_WIFI))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(listOf("wifi"), listOf("mobile"), listOf("none")), sent)

        sent.clear()
        // The active network is set to no internet so that the report sent after the loss reads
        // none.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities(false))
        callback.onLost(network)
        // Nothing is sent at 499 ms and one more millisecond triggers it, so the report follows
        // onLost by 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499))
        assertEquals(emptyList<Any?>(), sent)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(listOf(listOf("none")), sent)
    }
}
