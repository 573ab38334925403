/*
 * Exposes a Compose State that is true while any folding feature reported for the hosting activity
 * lies flat. It unwraps the context to find the Activity, obtains a WindowInfoTracker, collects
 * its layout-info flow with lifecycle awareness, and maps each emission to a Boolean. A missing
 * activity or tracker yields a remembered constant false.
 */
package ZallaRa

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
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
    // Without an Activity no layout info can be requested.
    val activity = context.findActivity() ?: return remember { mutableStateOf(false) }
    val windowInfoTracker = remember(context) {// Null if WindowInfoTracker is unavailable
        try {
            WindowInfoTracker.getOrCreate(context)
        } catch (_: Throwable) {
            null
        }
    }// Keep WindowInfoTracker remembered

    if (windowInfoTracker == null) {// If tracking is unavailable, return false but still a valid State
        return remember { mutableStateOf(false) }
    }
    val windowLayoutInfoFlow = windowInfoTracker.windowLayoutInfo(activity)// Collect windowLayoutInfo as state
    // Starts with no display features, so the state reads false until the first emission.
    val windowLayoutInfo by windowLayoutInfoFlow.collectAsStateWithLifecycle(initialValue = WindowLayoutInfo(emptyList()))

    // Return derived State<Boolean>
    return remember(windowLayoutInfo) {
        // Keyed on the layout info, so each change creates a new State; a half-opened fold gives
        // false.
        mutableStateOf(
            windowLayoutInfo.displayFeatures.filterIsInstance<FoldingFeature>()
                .any { it.state == FoldingFeature.State.FLAT }
        )
    }
}

// Helper to find Activity from any Context
private fun Context.findActivity(): Activity? {
    // Recurses through baseContext until it reaches an Activity or a context that is not a
    // wrapper.
    return when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }
}
