/*
 * Reports internet availability to an InternetConnectivityListener. Construction registers a
 * callback for networks that have internet capability. Each available network is tracked and
 * reported as true; a lost network reports false only once none remain tracked. unregister stops
 * the callbacks.
 */
package maneger

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.Log

import callbacks.InternetConnectivityListener

class InternetConnectivityMonitor(
    context: Context,
    private val listener: InternetConnectivityListener
) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {

        // The networks reported available and not yet lost; this lets one network drop while
        // another stays up.
        private val networks = mutableSetOf<Network>()

        override fun onAvailable(network: Network) {
            networks.add(network)
            // A network is tracked even when its capabilities can't be read; in that case no true
            // is reported for it.
            if (hasInternet(network)) {
                Log.d("InternetMonitor", "Internet available")
                listener.onConnectionChanged(true)
            }
        }

        // Reports false when a matching network is lost and no other matching network
        // remains.
        override fun onLost(network: Network) {
            networks.remove(network)
            if (networks.isNotEmpty()) return
            Log.d("InternetMonitor", "Internet lost")
            listener.onConnectionChanged(false)
        }
    }

    /**
     * This runs after the fields above, so the callback and manager already exist when
     * registration may start delivering events.
     */
    init {
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        connectivityManager.registerNetworkCallback(request, networkCallback)
    }

    private fun hasInternet(network: Network): Boolean {
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        return capabilities?.hasCapability(
            NetworkCapabilities.NET_CAPABILITY_INTERNET
        ) == true
    }

    fun unregister() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
