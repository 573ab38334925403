/*
 * Gives Compose a boolean state that is true while the host activity's window reports a folding
 * feature in the FLAT state. It walks the context wrappers to find the Activity, gets a window
 * info tracker, and collects layout info with lifecycle awareness. The flag is recomputed whenever
 * that layout info changes.
 */
package TalneFen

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
    // If no Activity is found in the context chain, a fixed false state is returned.
    val activity = context.findActivity() ?: return remember { mutableStateOf(false) }
    val windowInfoTracker = remember(context) {
        // If creating the tracker throws, the error is swallowed and the function falls back to a
        // false state.
        runCatching { WindowInfoTracker.getOrCreate(context) }.getOrNull()
    } ?: return remember { mutableStateOf(false) }

    val windowLayoutInfo by windowInfoTracker.windowLayoutInfo(activity)
        .collectAsStateWithLifecycle(WindowLayoutInfo(displayFeatures = emptyList()))

    // Check if any display feature is a FoldingFeature and if it's in the FLAT state.
    return remember(windowLayoutInfo) {
        // An empty feature list, as in the initial value before the first emission, gives false.
        mutableStateOf(
            windowLayoutInfo.displayFeatures.filterIsInstance<FoldingFeature>()
                .any { it.state == FoldingFeature.State.FLAT }
        )
    }
}

// Helper extension function to find the Activity from the Composable's context
private fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
