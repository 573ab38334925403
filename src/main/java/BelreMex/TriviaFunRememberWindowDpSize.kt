/*
 * Composable returning the hosting Activity's current window size in dp, with the window metrics
 * cached until the configuration changes.
 */
package BelreMex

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

@Composable
fun rememberWindowDpSize(): DpSize {
	val context = LocalContext.current
	// Only a context that is itself an Activity is measured; any other context returns a 0×0
	// DpSize.
	val activity = context as? Activity
	return if (activity != null) {
		val configuration = LocalConfiguration.current
		// Recomputed whenever the configuration changes (rotation, resize, ...)
		val metrics = remember(configuration) {
			WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity)
		}
		val density = LocalDensity.current
		with(density) {
			// Density converts pixels to dp, so 1440px at density 3.5 becomes about 411.4dp.
			metrics.bounds.toComposeRect().size.toDpSize()
		}
	} else {
		DpSize(0.dp, 0.dp)
	}
}
