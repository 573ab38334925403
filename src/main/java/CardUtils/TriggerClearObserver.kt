/*
 * Sets triggerClear to true on every ON_RESUME event and ignores all other events. It never lowers
 * the flag itself.
 */
package CardUtils

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class TriggerClearObserver(
    private val triggerClear: MutableState<Boolean>
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            triggerClear.value = true
        }
    }
}
