/*
 * Reads the activity's current window bounds through Jetpack WindowManager and returns them in dp,
 * converted with the composition's density.
 */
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

@Composable
fun rememberWindowDpSize(): DpSize {
    val context = LocalContext.current


    // A context that is not an Activity cannot be measured here and yields a 0 by 0 dp size.
    val activity = context as? Activity

    if (activity != null) {
        val configuration = LocalConfiguration.current
        // Recomputed whenever the configuration changes
        val windowMetrics = remember(configuration) {
            WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity)
        }

        val density = LocalDensity.current

        return with(density){
            // Converting divides pixels by density: 2400 px tall at density 3 is 800 dp.
            windowMetrics.bounds.toComposeRect().size.toDpSize()
        }
    }
    else{
        return DpSize(0.dp, 0.dp)
    }

}
