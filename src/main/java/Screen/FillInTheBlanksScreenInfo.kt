/*
 * Maps a window size in dp to separate height and width size classes, then pairs each class with
 * its raw dp value inside a FullyOpened classifier.
 */
package Screen

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

class FillInTheBlanksScreenInfo {
    fun createClassifier(windowDpSize: DpSize): FillInTheBlanksScreenClassifier {
        val heightClass = when {
            // Each bound is exclusive, so 487.9dp tall is Compact and exactly 488dp is Medium; a
            // zero size gives Compact.
            windowDpSize.height < 488.dp -> FillInTheBlanksWindowSizeClass.Compact
            windowDpSize.height < 900.dp -> FillInTheBlanksWindowSizeClass.Medium
            else -> FillInTheBlanksWindowSizeClass.Expanded
        }
        val widthClass = when {
            // Width uses its own cut-offs, so a 700dp-wide window is Medium.
            windowDpSize.width < 600.dp -> FillInTheBlanksWindowSizeClass.Compact
            windowDpSize.width < 840.dp -> FillInTheBlanksWindowSizeClass.Medium
            else -> FillInTheBlanksWindowSizeClass.Expanded
        }
        return FillInTheBlanksScreenClassifier.FullyOpened(
            height = FillInTheBlanksDimension(windowDpSize.height, heightClass),
            width = FillInTheBlanksDimension(windowDpSize.width, widthClass)
        )
    }
}
