/*
 * Watches the car connection type through androidx CarConnection LiveData and tells a listener
 * whether the device is projecting to a car.
 */
package utils

import android.content.Context
import androidx.car.app.connection.CarConnection
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

class CarConnectionDetector(context: Context) {

    private val carConnection: CarConnection = CarConnection(context)
    private var listener: CarConnectionListener? = null

    fun observe(owner: LifecycleOwner, listener: CarConnectionListener) {
        this.listener = listener
        // LiveData ties this observer to owner's lifecycle, so updates arrive only while it is
        // active and stop when it is destroyed.
        carConnection.type.observe(owner, object : Observer<Int?> {
            override fun onChanged(connectionType: Int?) {
                // Only the projection type counts as connected; a null type or any other type
                // reports false.
                val isConnectedToAuto = connectionType != null && connectionType == CarConnection.CONNECTION_TYPE_PROJECTION
                listener.onConnectionChanged(isConnectedToAuto)
            }
        })
    }

    interface CarConnectionListener {
        fun onConnectionChanged(isConnectedToAuto: Boolean)
    }
}
