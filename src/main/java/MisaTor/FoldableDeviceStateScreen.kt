/*
 * Exposes, as Compose State, whether the current activity's window reports a flat folding feature.
 * The composable walks the context up to an Activity, gets a window-info tracker, collects its
 * layout stream, and recomputes the flag each time a new layout arrives.
 */
package MisaTor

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

@Composable
fun getFullyOpenedFoldableState(): State<Boolean> {
    val context = LocalContext.current
    // Without an Activity, or when creating the tracker throws, the function returns a state that
    // is fixed at false.
    val activity = context.findActivity()
        ?: return remember { mutableStateOf(false) }
    val tracker = remember(context) {
        try {
            WindowInfoTracker.getOrCreate(context)
        } catch (e: Throwable) {
            null
        }
    } ?: return remember { mutableStateOf(false) }

    // The empty initial layout makes the result false until the tracker emits its first real
    // layout.
    val layoutInfoState = tracker.windowLayoutInfo(activity).collectAsStateWithLifecycle(
        initialValue = WindowLayoutInfo(emptyList())
    )
    // True when any folding feature reports a flat (fully opened) posture
    return remember(layoutInfoState.value) {
        mutableStateOf(layoutInfoState.value.displayFeatures.filterIsInstance<FoldingFeature>()
            .any { it.state == FoldingFeature.State.FLAT })
    }
}

/**
 * Unwraps ContextWrapper layers recursively until it finds an Activity; any other context ends the
 * search with null.
 */
private fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
