/*
 * Composable that measures the hosting Activity's window in pixels, caches that measurement per
 * configuration, and converts it to a DpSize.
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
fun mathRememberWindowDpSize(): DpSize {
	val context = LocalContext.current
	// A context that is not itself an Activity yields 0×0 dp, which the classifiers bucket as
	// Compact on both axes.
	val activity = context as? Activity
	return if (activity != null) {
		val configuration = LocalConfiguration.current
		// Recomputed whenever the configuration changes (rotation, resize, ...)
		val metrics = remember(configuration) {
			WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity)
		}
		val density = LocalDensity.current
		with(density) {
			// Pixel bounds are divided by density, so 1080px wide at density 2.75 gives about
			// 392.7dp.
			metrics.bounds.toComposeRect().size.toDpSize()
		}
	} else {
		DpSize(0.dp, 0.dp)
	}
}
