/*
 * Reports as Compose state whether any folding feature of the current window lies flat. It finds
 * the hosting Activity, collects window layout updates while the lifecycle is active and maps each
 * layout to a boolean.
 */
package LanleZa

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
    // With no Activity, or no tracker in the case below, a fixed false state is returned.
    val activity = context.findActivity() ?: return remember { mutableStateOf(false) }
    val windowInfoTracker = remember(context) {
        runCatching {
            WindowInfoTracker.getOrCreate(context)
        }.getOrNull()
    } ?: return remember { mutableStateOf(false) }

    val windowLayoutInfo = windowInfoTracker.windowLayoutInfo(activity)
        .collectAsStateWithLifecycle(initialValue = WindowLayoutInfo(emptyList()))

    return remember(windowLayoutInfo.value) {
        mutableStateOf(
            windowLayoutInfo.value.displayFeatures
                .filterIsInstance<FoldingFeature>()
                .any { it.state == FoldingFeature.State.FLAT }
        )
    }
}

private fun Context.findActivity(): Activity? {
    // Unwraps ContextWrapper layers until it finds an Activity, and any other context yields null.
    return when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }
}
