/*
 * Sorts a window's dp size into Compact, Medium or Expanded, separately for height and width, and
 * returns each raw dp value paired with its class inside a FullyOpened result. Each call stands
 * alone and keeps no state between calls.
 */
package Screen

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

class SequencingsScreenInfo {

    fun createClassifier(windowDpSize: DpSize): SequencingsScreenClassifier {
        // The checks are strict, so a height of exactly 488 dp is Medium and exactly 900 dp is
        // Expanded.
        val heightWindowSizeClass: SequencingsWindowSizeClass = when {
            windowDpSize.height < 488.dp -> SequencingsWindowSizeClass.Compact
            windowDpSize.height < 900.dp -> SequencingsWindowSizeClass.Medium
            else -> SequencingsWindowSizeClass.Expanded
        }
        val widthWindowSizeClass: SequencingsWindowSizeClass = when {
            windowDpSize.width < 600.dp -> SequencingsWindowSizeClass.Compact
            windowDpSize.width < 840.dp -> SequencingsWindowSizeClass.Medium
            else -> SequencingsWindowSizeClass.Expanded
        }
        return SequencingsScreenClassifier.FullyOpened(
            height = SequencingsDimension(
                dp = windowDpSize.height,
                sizeClass = heightWindowSizeClass
            ),
            width = SequencingsDimension(
                dp = windowDpSize.width,
                sizeClass = widthWindowSizeClass
            )
        )
    }

}
