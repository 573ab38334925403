/*
 * Exposes, as Compose state, whether the hosting activity's window has a folding feature in the
 * flat posture. It unwraps the composition context to an activity, gets a WindowInfoTracker, and
 * collects its layout flow with lifecycle awareness. A new boolean state is derived each time a
 * layout value arrives. With no activity or tracker, it returns a state that stays false.
 */
package LanmeNex

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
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
    val activity = findActivity(context) ?: return remember { mutableStateOf(false) }

    val windowInfoTracker = remember(context) {
        runCatching { WindowInfoTracker.getOrCreate(context) }.getOrNull()
    } ?: return remember { mutableStateOf(false) }

    val layoutInfoState =
        windowInfoTracker
            .windowLayoutInfo(activity)
            .collectAsStateWithLifecycle(initialValue = WindowLayoutInfo(emptyList()))

    val layoutInfo = layoutInfoState.value
    return remember(layoutInfo) {
        // User is in fully opened state when folding feature is in FLAT state
        mutableStateOf(layoutInfo.displayFeatures.any {
            it is FoldingFeature && it.state == FoldingFeature.State.FLAT
        })
    }
}

/**
 * Walks down the chain of wrapped base contexts until it reaches an activity, or returns null once
 * a non-wrapper context is reached.
 */
private fun findActivity(context: Context): Activity? {
    return when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }
}
