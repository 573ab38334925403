/*
 * Sorts a window's dp width and height into size buckets and returns each bucket with its raw dp
 * value.
 */
package Screen

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

class QuizScreenInfo {
    fun createClassifier(windowDpSize: DpSize): QuizScreenClassifier {


        // Under 600 dp is Compact, under 840 Medium, else Expanded, so exactly 600 dp is Medium.
        val widthWindowSizeClass = when{
            windowDpSize.width < 600.dp -> QuizWindowSizeClass.Compact
            windowDpSize.width < 840.dp -> QuizWindowSizeClass.Medium
            else -> QuizWindowSizeClass.Expanded
        }

        // Height uses 488 and 900 dp, so a 411x891 dp window is Compact wide but Medium tall.
        val heightWindowSizeClass = when{
            windowDpSize.height < 488.dp -> QuizWindowSizeClass.Compact
            windowDpSize.height < 900.dp -> QuizWindowSizeClass.Medium
            else -> QuizWindowSizeClass.Expanded
        }

        return QuizScreenClassifier.FullyOpened(
            QuizDimension(
                dp = windowDpSize.height,
                sizeClass = heightWindowSizeClass
            ),
            QuizDimension(
                dp = windowDpSize.width,
                sizeClass = widthWindowSizeClass
            )
        )
    }
}
