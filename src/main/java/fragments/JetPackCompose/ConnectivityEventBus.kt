/*
 * Shares one connectivity flag, starting as true, that setConnected overwrites and collectors of
 * isConnected observe.
 */
package fragments.JetPackCompose

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object ConnectivityEventBus {
    private val _isConnected = MutableStateFlow(true)
    val isConnected: StateFlow<Boolean> = _isConnected

    fun setConnected(connected: Boolean) {
        _isConnected.value = connected
    }
}
