package maneger

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.Log

import callbacks.InternetConnectivityListener

/**
 * Starts listening on construction. unregister must be called once when done.
 */
class InternetConnectivityMonitor(
    context: Context,
    private val listener: InternetConnectivityListener
) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            // Reports true only when the network's current capabilities include internet. Null
            // capabilities count as no internet.
            if (hasInternet(network)) {
                Log.d("InternetMonitor", "Internet available")
                listener.onConnectionChanged(true)
            }
        }

        // Reports false for any matching network that is lost, without checking whether another
        // one remains.
        override fun onLost(network: Network) {
            Log.d("InternetMonitor", "Internet lost")
            listener.onConnectionChanged(false)
        }
    }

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
