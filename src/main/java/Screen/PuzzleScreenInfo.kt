/*
 * Classifies a window dp size by bucketing each axis independently into Compact, Medium or
 * Expanded, keeping each axis's raw dp alongside.
 */
package Screen

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

class PuzzleScreenInfo {


    fun createClassifier(windowDpSize: DpSize): PuzzleScreenClassifier {


        val height = windowDpSize.height

        // Cutoffs include their lower bound: 487 dp is Compact, 488 dp Medium, 900 dp Expanded.
        val heightSize = when{

            height < 488.dp ->  PuzzleWindowSizeClass.Compact
            height < 900.dp -> PuzzleWindowSizeClass.Medium
            else -> PuzzleWindowSizeClass.Expanded

        }

        val width = windowDpSize.width

        // Width uses 600 and 840 dp cutoffs instead.
        val widthSize = when {

            width < 600.dp -> PuzzleWindowSizeClass.Compact
            width < 840.dp -> PuzzleWindowSizeClass.Medium
            else -> PuzzleWindowSizeClass.Expanded

        }


        return PuzzleScreenClassifier.FullyOpened(
            height = PuzzleDimension(dp = windowDpSize.height, sizeClass = heightSize),
            width = PuzzleDimension(dp = windowDpSize.width, sizeClass = widthSize)
        )

    }
}
