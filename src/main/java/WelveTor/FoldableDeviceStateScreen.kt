/*
 * Exposes, as Compose State, whether the activity window currently has any flat folding feature.
 * It falls back to a constant false state when no Activity is reachable from the context or
 * WindowInfoTracker cannot be created.
 */
package WelveTor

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

// True while any folding feature of the current window reports a flat (fully opened) state
@Composable
fun getFullyOpenedFoldableState(): State<Boolean> {
    val context = LocalContext.current
    val activity = findActivity(context)

    if (activity == null) {
        return remember { mutableStateOf(false) }
    }

    // Keyed on context, so the tracker is rebuilt only when the composition's context changes.
    val windowInfoTracker = remember(context) {
        runCatching { WindowInfoTracker.getOrCreate(context) }.getOrNull()
    }

    if (windowInfoTracker == null) {
        return remember { mutableStateOf(false) }
    }

    // Collect folding state updates safely with lifecycle
    val windowLayoutInfo by windowInfoTracker
        .windowLayoutInfo(activity)
        .collectAsStateWithLifecycle(initialValue = WindowLayoutInfo(emptyList()))

    // Recomputed on each new layout info. A fold reporting HALF_OPENED alone yields false.
    return remember(windowLayoutInfo) {
        mutableStateOf(
            windowLayoutInfo.displayFeatures
                .filterIsInstance<FoldingFeature>()
                .any { it.state == FoldingFeature.State.FLAT }
        )
    }
}

/**
 * Recursively unwraps ContextWrapper layers until it reaches an Activity. Any other context, such
 * as an application context, yields null.
 */
private fun findActivity(context: Context): Activity? {
    return when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }
}
