/*
 * Classifies a window's dp size into size classes for height and width independently and returns
 * both, together with their raw dp values, in a FullyOpened result. No state is kept between
 * calls.
 */
package Screen

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

class TapAndLearnScreenInfo {

    fun createClassifier(windowDpSize: DpSize): TapAndLearnScreenClassifier {
        // A 700 dp height is at least 488 but below 900, so it becomes Medium; anything below 488
        // dp is Compact.
        val heightWindowSizeClass: TapAndLearnWindowSizeClass = when {
            windowDpSize.height < 488.dp -> TapAndLearnWindowSizeClass.Compact
            windowDpSize.height < 900.dp -> TapAndLearnWindowSizeClass.Medium
            else -> TapAndLearnWindowSizeClass.Expanded
        }
        val widthWindowSizeClass: TapAndLearnWindowSizeClass = when {
            windowDpSize.width < 600.dp -> TapAndLearnWindowSizeClass.Compact
            windowDpSize.width < 840.dp -> TapAndLearnWindowSizeClass.Medium
            else -> TapAndLearnWindowSizeClass.Expanded
        }
        return TapAndLearnScreenClassifier.FullyOpened(
            height = TapAndLearnDimension(
                dp = windowDpSize.height,
                sizeClass = heightWindowSizeClass
            ),
            width = TapAndLearnDimension(
                dp = windowDpSize.width,
                sizeClass = widthWindowSizeClass
            )
        )
    }

}
