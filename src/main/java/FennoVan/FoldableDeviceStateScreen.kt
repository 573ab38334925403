/*
 * Exposes, as Compose State, whether the host activity's window reports a flat folding feature. It
 * finds the Activity behind the current context, observes its window layout through
 * WindowInfoTracker, and derives a Boolean from each layout. Without an activity or tracker it
 * returns a remembered constant false.
 */
package FennoVan

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo

/**
 * A composable function that provides the screen state of a foldable device.
 */
@Composable
fun getFullyOpenedFoldableState(): State<Boolean> {
    val context = LocalContext.current

    // Without an Activity there is no window to observe, so a remembered false is returned.
    val hostActivity = findActivity(context)
        ?: return remember { mutableStateOf(false) }

    val windowInfoTracker = remember(context) {
        // runCatching turns a failure to create the tracker into null, which takes the same false
        // fallback.
        runCatching { WindowInfoTracker.getOrCreate(context) }.getOrNull()
    } ?: return remember { mutableStateOf(false) }

    // Until the first real layout arrives, the empty initial feature list yields false.
    val windowLayoutInfo = windowInfoTracker
        .windowLayoutInfo(activity = hostActivity)
        .collectAsStateWithLifecycle(initialValue = WindowLayoutInfo(displayFeatures = emptyList()))

    // Recomputed per layout value: true only if some FoldingFeature is FLAT, so a HALF_OPENED
    // hinge gives false.
    return remember(windowLayoutInfo.value) {
        val any = windowLayoutInfo.value.displayFeatures.any {
            it is FoldingFeature
                    && it.state == FoldingFeature.State.FLAT
        }
        mutableStateOf(any)
    }
}

/**
 * Unwraps ContextWrapper layers recursively and returns null at the first non-wrapper,
 * non-Activity context.
 */
private fun findActivity(context: Context): Activity? {
    if (context is Activity) return context
    if (context is ContextWrapper) return findActivity(context.baseContext)
    return null
}
