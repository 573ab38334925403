/*
 * Maps a dp window size to a MathScreenClassifier by bucketing height and width independently,
 * each against its own two thresholds.
 */
package BelreMex

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

class MathScreenInfo {
	fun createClassifier(windowDpSize: DpSize): MathScreenClassifier {
		// Upper bounds are exclusive, so a height of exactly 900dp is Expanded and 899dp is
		// Medium.
		val mathHeightWindowSizeClass = with(windowDpSize.height) {
			when {
				this < 488.dp -> MathWindowSizeClass.Compact
				this < 900.dp -> MathWindowSizeClass.Medium
				else -> MathWindowSizeClass.Expanded
			}
		}
		val mathWidthWindowSizeClass = with(windowDpSize.width) {
			when {
				this < 600.dp -> MathWindowSizeClass.Compact
				this < 840.dp -> MathWindowSizeClass.Medium
				else -> MathWindowSizeClass.Expanded
			}
		}
		return MathScreenClassifier.FullyOpened(
			MathDimension(windowDpSize.height, mathHeightWindowSizeClass),
			MathDimension(windowDpSize.width, mathWidthWindowSizeClass),
		)
	}
}
