/*
 * Turns a window's dp size into a FullyOpened result holding height and width, each tagged
 * Compact, Medium or Expanded. Height and width use different thresholds, so the two axes of one
 * window can land in different classes. The class is stateless and gives the same result for the
 * same input.
 */
package Screen

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

class SpellingMasterScreenInfo {

    fun createClassifier(windowDpSize: DpSize): SpellingMasterScreenClassifier {
        val heightWindowSizeClass: SpellingMasterWindowSizeClass = when {
            windowDpSize.height < 488.dp -> SpellingMasterWindowSizeClass.Compact
            windowDpSize.height < 900.dp -> SpellingMasterWindowSizeClass.Medium
            else -> SpellingMasterWindowSizeClass.Expanded
        }
        // For example, a width of 500 dp is below 600 and so Compact, 700 dp falls in the 600 to
        // 840 band and so Medium, and 840 dp or more is Expanded.
        val widthWindowSizeClass: SpellingMasterWindowSizeClass = when {
            windowDpSize.width < 600.dp -> SpellingMasterWindowSizeClass.Compact
            windowDpSize.width < 840.dp -> SpellingMasterWindowSizeClass.Medium
            else -> SpellingMasterWindowSizeClass.Expanded
        }
        return SpellingMasterScreenClassifier.FullyOpened(
            height = SpellingMasterDimension(
                dp = windowDpSize.height,
                sizeClass = heightWindowSizeClass
            ),
            width = SpellingMasterDimension(
                dp = windowDpSize.width,
                sizeClass = widthWindowSizeClass
            )
        )
    }

}
