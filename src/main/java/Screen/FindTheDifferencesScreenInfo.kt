/*
 * Sorts a dp window size into height and width size classes independently, keeping each class next
 * to its raw dp value inside a FullyOpened classifier.
 */
package Screen

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

class FindTheDifferencesScreenInfo {
    fun createClassifier(windowDpSize: DpSize): FindTheDifferencesScreenClassifier {
        val heightClass = when {
            // Bounds are exclusive, so 900dp tall is Expanded while 899dp stays Medium.
            windowDpSize.height < 488.dp -> FindTheDifferencesWindowSizeClass.Compact
            windowDpSize.height < 900.dp -> FindTheDifferencesWindowSizeClass.Medium
            else -> FindTheDifferencesWindowSizeClass.Expanded
        }
        val widthClass = when {
            // Width is checked apart from height, so a 500dp-wide, 1000dp-tall window is Compact
            // wide but Expanded tall.
            windowDpSize.width < 600.dp -> FindTheDifferencesWindowSizeClass.Compact
            windowDpSize.width < 840.dp -> FindTheDifferencesWindowSizeClass.Medium
            else -> FindTheDifferencesWindowSizeClass.Expanded
        }
        return FindTheDifferencesScreenClassifier.FullyOpened(
            height = FindTheDifferencesDimension(windowDpSize.height, heightClass),
            width = FindTheDifferencesDimension(windowDpSize.width, widthClass)
        )
    }
}
