package callbacks;

/** Told by InternetConnectivityMonitor when the network comes or goes. */
public interface InternetConnectivityListener {

    void onConnectionChanged(boolean isConnected);
}
