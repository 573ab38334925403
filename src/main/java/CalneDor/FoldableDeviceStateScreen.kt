/*
 * Builds a Compose State that is true while any folding feature in the hosting activity's window
 * reports FLAT, and false otherwise. The context is unwrapped to its Activity, that window's
 * layout flow is collected with lifecycle awareness, and each layout is reduced to this flag.
 */
package CalneDor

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

    // Without an Activity in the context chain, a constant false State is returned.
    val activity = findActivity(context) ?: return remember { mutableStateOf(false) }

    val layoutInfo = remember(context) {
        runCatching { WindowInfoTracker.getOrCreate(context) }.getOrNull()
    }
    if (layoutInfo == null) {
        return remember { mutableStateOf(false) }
    }

    val windowLayoutInfo = layoutInfo.windowLayoutInfo(activity)
        .collectAsStateWithLifecycle(initialValue = WindowLayoutInfo(emptyList()))

    // Keyed on the layout value, so a new State is built whenever the layout changes; an empty
    // feature list gives false.
    return remember(windowLayoutInfo.value) {
        mutableStateOf(
            windowLayoutInfo.value.displayFeatures
                .filterIsInstance<FoldingFeature>()
                .any { feature ->
                    feature.state == FoldingFeature.State.FLAT
                }
        )
    }
}

private fun findActivity(context: Context): Activity? {
    return when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }
}
