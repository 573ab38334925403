/*
 * Buckets a dp window size into a BelreMexClassifier, classifying height and width independently
 * and keeping each raw dp beside its TriviaFunWindowSizeClass.
 */
package BelreMex

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

class BelreMexInfo {
	fun createClassifier(windowDpSize: DpSize): BelreMexClassifier {
		// Bounds are upper-exclusive: a height of 487dp is Compact, 488dp is Medium and 900dp is
		// Expanded.
		val triviaFunHeightWindowSizeClass = with(windowDpSize.height) {
			when {
				this < 488.dp -> TriviaFunWindowSizeClass.Compact
				this < 900.dp -> TriviaFunWindowSizeClass.Medium
				else -> TriviaFunWindowSizeClass.Expanded
			}
		}
		// Width uses its own cut-offs, so 700dp is Medium and 840dp is Expanded.
		val triviaFunWidthWindowSizeClass = with(windowDpSize.width) {
			when {
				this < 600.dp -> TriviaFunWindowSizeClass.Compact
				this < 840.dp -> TriviaFunWindowSizeClass.Medium
				else -> TriviaFunWindowSizeClass.Expanded
			}
		}
		return BelreMexClassifier.FullyOpened(
			TriviaFunDimension(windowDpSize.height, triviaFunHeightWindowSizeClass),
			TriviaFunDimension(windowDpSize.width, triviaFunWidthWindowSizeClass),
		)
	}
}
