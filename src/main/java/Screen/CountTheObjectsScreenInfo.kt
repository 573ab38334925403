/*
 * Sorts a window size in dp into Compact, Medium or Expanded for height and width separately, and
 * returns each class with its raw dp value.
 */
package Screen

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

class CountTheObjectsScreenInfo {

    fun createClassifier(windowDpSize: DpSize) : CountTheObjectsScreenClassifier {
        // Checks run top to bottom with strict less-than bounds, so a height of exactly 488dp is
        // Medium and exactly 900dp is Expanded.
        val heightSizeClass = when {
            windowDpSize.height < 488.dp -> CountTheObjectsWindowSizeClass.Compact
            windowDpSize.height < 900.dp -> CountTheObjectsWindowSizeClass.Medium
            else -> CountTheObjectsWindowSizeClass.Expanded
        }
        // Width uses different cutoffs from height. For example, 600dp wide is Medium, 839.9dp is
        // still Medium and 840dp is Expanded.
        val widthSizeClass = when {
            windowDpSize.width <600.dp -> CountTheObjectsWindowSizeClass.Compact
            windowDpSize.width <840.dp -> CountTheObjectsWindowSizeClass.Medium
            else -> CountTheObjectsWindowSizeClass.Expanded
        }
        return CountTheObjectsScreenClassifier.FullyOpened(
            CountTheObjectsDimension(windowDpSize.height,heightSizeClass),CountTheObjectsDimension(windowDpSize.width,widthSizeClass))
    }
}
