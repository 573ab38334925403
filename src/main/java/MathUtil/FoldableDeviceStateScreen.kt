/*
 * Exposes Compose state that is true while the hosting activity's window reports a flat folding
 * feature. Layout updates come from WindowInfoTracker and are collected with lifecycle awareness.
 * Without an activity or a tracker, the state stays false.
 */
package MathUtil

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo

@Composable
fun getFullyOpenedFoldableState(): State<Boolean> {
    val context = LocalContext.current
    // Layout info is tied to an Activity, so a context not wrapping one falls back to a constant
    // false state.
    val activity = context.findActivity() ?: return remember { mutableStateOf(false) }

    val windowInfoTracker = remember(context) {
        // A failure creating the tracker becomes null, which also yields false.
        runCatching {
            WindowInfoTracker.getOrCreate(context)
        }.getOrNull()
    } ?: return remember { mutableStateOf(false) }

    val layoutInfo by windowInfoTracker.windowLayoutInfo(activity).collectAsStateWithLifecycle(
        initialValue = WindowLayoutInfo(emptyList()),
    )

    // Keyed on layoutInfo, so each layout change builds a new state. An empty feature list, as in
    // the initial value, gives false.
    return remember(layoutInfo) {
        mutableStateOf(
            layoutInfo.displayFeatures.any {
                it is FoldingFeature && it.state == FoldingFeature.State.FLAT
            },
        )
    }
}

/**
 * Unwraps ContextWrapper layers until an Activity is found or a non-wrapper context ends the
 * search.
 */
private tailrec fun Context.findActivity(): Activity? {
    return when(this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }
}
