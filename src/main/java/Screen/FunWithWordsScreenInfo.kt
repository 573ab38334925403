/*
 * Turns a window size in dp into a size class for each axis. createClassifier buckets height and
 * width independently against fixed dp thresholds, then pairs each raw dp value with its class in
 * a FullyOpened result.
 */
package Screen

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

class FunWithWordsScreenInfo {
    fun createClassifier(
        windowDpSize: DpSize
    ): FunWithWordsScreenClassifier {

        val heightSizeClass = when {
            // Each threshold is an exclusive upper bound, so a height of exactly 488dp is Medium
            // and 900dp is Expanded.
            windowDpSize.height < 488.dp -> FunWithWordsWindowSizeClass.Compact
            windowDpSize.height < 900.dp -> FunWithWordsWindowSizeClass.Medium
            else -> FunWithWordsWindowSizeClass.Expanded
        }
        val widthSizeClass = when {
            // Width uses its own cut-offs: 600dp is Medium and 840dp is Expanded, while the zero
            // size returned for a non-Activity context is Compact on both axes.
            windowDpSize.width < 600.dp -> FunWithWordsWindowSizeClass.Compact
            windowDpSize.width < 840.dp -> FunWithWordsWindowSizeClass.Medium
            else -> FunWithWordsWindowSizeClass.Expanded
        }

        return FunWithWordsScreenClassifier.FullyOpened(
            height = FunWithWordsDimension(
                dp = windowDpSize.height, sizeClass = heightSizeClass
            ),
            width = FunWithWordsDimension(
                dp = windowDpSize.width, sizeClass = widthSizeClass
            )
        )
    }
}
