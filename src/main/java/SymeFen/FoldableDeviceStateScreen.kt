/*
 * Turns the window layout of the hosting activity into Compose state that is true when at least
 * one folding feature reports a flat posture. It falls back to false when no activity or tracker
 * is available, and collection follows the lifecycle.
 */
package SymeFen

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
    val activity = findActivity(context) ?: return remember { mutableStateOf(false) }
    val tracker = remember(context) { runCatching { WindowInfoTracker.getOrCreate(context) }.getOrNull() } ?: return remember { mutableStateOf(false) }
    // Until the first layout is emitted, the empty initial list keeps the result false.
    val windowLayoutInfo by tracker
        .windowLayoutInfo(activity)
        .collectAsStateWithLifecycle(initialValue = WindowLayoutInfo(displayFeatures = emptyList()))

    // A fresh state object is remembered for each distinct layout info value.
    return remember(windowLayoutInfo) {
        mutableStateOf(
            windowLayoutInfo.displayFeatures
                .filterIsInstance<FoldingFeature>()
                .any { feature -> feature.state == FoldingFeature.State.FLAT }
        )
    }
}

/**
 * Walks the chain of wrapped contexts down to an Activity, returning null at the first context
 * that is neither an Activity nor a wrapper.
 */
private fun findActivity(context: Context): Activity? {
    var currentContext = context
    while (true) {
        when (currentContext) {
            is Activity -> return currentContext
            is ContextWrapper -> currentContext = currentContext.baseContext
            else -> return null
        }
    }
}
