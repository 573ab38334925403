/*
 * Lets a composable read the device fold posture. It unwraps the context to its Activity, collects
 * that Activity's WindowInfoTracker layout updates with lifecycle awareness, and maps the first
 * FoldingFeature's state to FoldableState. A missing activity, tracker or folding feature gives
 * NONE.
 */
package utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo

@Composable
fun rememberFoldableState(): FoldableState {
    val context = LocalContext.current
    val activity = findActivity(context) ?: return FoldableState.NONE

    // The tracker is remembered per context, and a creation failure becomes null, which returns
    // NONE.
    val wit = remember(context) {
        runCatching { WindowInfoTracker.getOrCreate(context) }.getOrNull()
    } ?: return FoldableState.NONE
    // Starts from an empty layout, so NONE is reported until the first real layout info arrives.
    val windowLayoutInfo by wit.windowLayoutInfo(activity).collectAsStateWithLifecycle(
        WindowLayoutInfo(emptyList())
    )
    val foldable = windowLayoutInfo.displayFeatures
        .mapNotNull { it as? FoldingFeature }
        .firstOrNull()
    return when (foldable?.state) {
        FoldingFeature.State.FLAT -> FoldableState.FULLY_OPENED
        FoldingFeature.State.HALF_OPENED -> FoldableState.HALF_OPENED
        else -> FoldableState.NONE
    }
}

/**
 * Recurses through ContextWrappers; for example, a theme wrapper around an Activity yields that
 * Activity.
 */
private fun findActivity(context: Context): Activity? = when (context) {
    is Activity -> context
    is ContextWrapper -> findActivity(context.baseContext)
    else -> null
}
