/*
 * Reports as Compose state whether any fold of the current window lies flat, by collecting window
 * layout info for the hosting activity while its lifecycle allows. With no activity, or a tracker
 * that fails to load, the state stays false.
 */
package DradeMex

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
    val activity = context.findActivity() ?: return remember { mutableStateOf(false) }

    val windowInfoTracker = remember(context) {
        runCatching { WindowInfoTracker.getOrCreate(context) }.getOrNull()
    } ?: return remember { mutableStateOf(false) }

    // Starting from an empty layout, the result reads false until the first real layout arrives.
    val layoutInfoState = windowInfoTracker.windowLayoutInfo(activity)
        .collectAsStateWithLifecycle(initialValue = WindowLayoutInfo(emptyList()))

    // This is recomputed for each new layout: a single fold reported HALF_OPENED gives false, and
    // any FLAT fold gives true.
    return remember(layoutInfoState.value) {
        mutableStateOf(
            layoutInfoState.value.displayFeatures
                .filterIsInstance<FoldingFeature>()
                .any { folding ->
                    folding.state == FoldingFeature.State.FLAT
                }
        )
    }
}
/**
 * Walks down ContextWrapper base contexts until it finds an Activity, or returns null.
 */
private fun Context.findActivity(): Activity? {
    return when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }
}
