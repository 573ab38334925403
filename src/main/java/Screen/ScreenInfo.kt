/*
 * Sorts a window's dp width and height into size classes and returns both with the raw values.
 */
package Screen

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

class ScreenInfo {
    fun createClassifier(windowDpSize: DpSize): ScreenClassifier {


        val widthWindowSizeClass = when{
            windowDpSize.width < 600.dp -> WindowSizeClass.Compact
            windowDpSize.width < 840.dp -> WindowSizeClass.Medium
            else -> WindowSizeClass.Expanded
        }

        // Height bounds differ from width (488 and 900 dp), so a window exactly 900 dp tall is
        // Expanded.
        val heightWindowSizeClass = when{
            windowDpSize.height < 488.dp -> WindowSizeClass.Compact
            windowDpSize.height < 900.dp -> WindowSizeClass.Medium
            else -> WindowSizeClass.Expanded
        }

        // Height is passed first, then width, matching the parameter order of FullyOpened.
        return ScreenClassifier.FullyOpened(
            Dimension(
                dp = windowDpSize.height,
                sizeClass = heightWindowSizeClass
            ),
            Dimension(
                dp = windowDpSize.width,
                sizeClass = widthWindowSizeClass
            )
        )
    }
}
