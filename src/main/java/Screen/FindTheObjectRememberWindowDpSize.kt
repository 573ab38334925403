package Screen

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import androidx.window.layout.WindowMetricsCalculator

// To render composables for the WindowSizeClass API, we need to transform the actual rendered width into a dimensional value
// Which will then determine the WindowSizeClass
@Composable
fun rememberWindowDpSize(): DpSize {
    val context = LocalContext.current

    // Without an Activity there is no window to measure, so zero is returned, which
    // createClassifier classifies as Compact on both axes.
    val activity = context as? Activity ?: return DpSize.Zero

    val config = LocalConfiguration.current

    // Window metrics are recomputed whenever the configuration changes
    val metrics = remember(config) {

        WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity)
    }

    val density = LocalDensity.current

    return with(density) {

        // Bounds are in pixels and are converted using the current density; e.g. 1080 px at
        // density 2.625 gives about 411 dp.
        metrics.bounds.toComposeRect().size.toDpSize()
    }
}
