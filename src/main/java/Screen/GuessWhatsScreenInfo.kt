/*
 * Maps a window size in dp to a Compact, Medium or Expanded class for each axis. Height and width
 * are classified separately with fixed dp cut-offs. Each class is stored with its raw dp value in
 * a GuessWhatsDimension, and the two dimensions form a FullyOpened classifier.
 */
package Screen

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

class GuessWhatsScreenInfo {
    fun createClassifier(
        windowDpSize: DpSize
    ): GuessWhatsScreenClassifier {

        val heightSizeClass = when {
            // The checks run from the smallest threshold upward, and each bound is exclusive. For
            // example, 487.9dp is Compact, 488dp is Medium, and 900dp falls through to Expanded.
            windowDpSize.height < 488.dp -> GuessWhatsWindowSizeClass.Compact
            windowDpSize.height < 900.dp -> GuessWhatsWindowSizeClass.Medium
            else -> GuessWhatsWindowSizeClass.Expanded
        }
        val widthSizeClass = when {
            // Width cut-offs differ from height: 599dp is Compact, 600dp is Medium and 840dp or
            // more is Expanded.
            windowDpSize.width < 600.dp -> GuessWhatsWindowSizeClass.Compact
            windowDpSize.width < 840.dp -> GuessWhatsWindowSizeClass.Medium
            else -> GuessWhatsWindowSizeClass.Expanded
        }


        return GuessWhatsScreenClassifier.FullyOpened(
            height = GuessWhatsDimension(
                dp = windowDpSize.height,
                sizeClass = heightSizeClass
            ),
            width = GuessWhatsDimension(
                dp = windowDpSize.width,
                sizeClass = widthSizeClass
            )
        )
    }
}
