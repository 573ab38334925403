package CountTheObjectsUtil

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

/*
    @return true if the current activity's window has a folding feature in the flat (fully opened) state.
 */
@Composable
fun getFullyOpenedFoldableState(): State<Boolean> {
    val context = LocalContext.current
    // No Activity means no window to track, so the state stays false.
    val activity = context.findActivity() ?: return remember { mutableStateOf(false) }
    val layoutInfoTracker = remember(context) {
        // A tracker creation failure also yields a fixed false state.
        runCatching {
            WindowInfoTracker.getOrCreate(context)
        }.getOrNull()
    } ?: return remember {
        mutableStateOf(false)
    }
    val layoutStateFlow = layoutInfoTracker.windowLayoutInfo(activity)
    // The empty initial list reads as false until the first layout is emitted.
    val stateFlowLifecycleAware = layoutStateFlow.collectAsStateWithLifecycle(
        initialValue = WindowLayoutInfo(
            emptyList()
        )
    )
    return remember(stateFlowLifecycleAware.value) {
        mutableStateOf(
            stateFlowLifecycleAware.value.displayFeatures.filterIsInstance<FoldingFeature>()
                .any { it.state == FoldingFeature.State.FLAT }
        )
    }
}

/**
 * Walks ContextWrapper base contexts until an Activity appears; null otherwise.
 */
private fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
