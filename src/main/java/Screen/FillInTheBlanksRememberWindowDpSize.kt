package Screen

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.window.layout.WindowMetricsCalculator

/**
 * Composable to retrieve the current window size as DpSize.
 * Returns a zero size when the context is not an Activity.
 */
@Composable
fun FillInTheBlanksRememberWindowDpSize(): DpSize {
    val context = LocalContext.current
    val activity = context as? Activity ?: return DpSize(0.dp, 0.dp)

    val configuration = LocalConfiguration.current
    // Keyed on the configuration so the bounds are recomputed after a rotation or resize instead
    // of reusing those from the first composition.
    val windowMetrics = remember(configuration) {
        WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity)
    }

    val density = LocalDensity.current
    val rect = windowMetrics.bounds.toComposeRect()

    // Convert pixel Rect to DpSize
    return with(density) {
        // Bounds are in pixels, so dividing by density gives dp. For example, 1080 px at density
        // 2.625 is about 411 dp.
        rect.size.toDpSize()
    }
}
