/*
 * Buckets a window dp size's height and width separately into Compact, Medium or Expanded and
 * returns both with their raw dp values.
 */
package Screen

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

class MatchTheFollowingsScreenInfo {


    fun createClassifier(windowDpSize: DpSize): MatchTheFollowingsScreenClassifier {


        val height = windowDpSize.height

        // Height uses 488 and 900 dp cutoffs, lower bound inclusive: 488 dp is Medium, 900 dp
        // Expanded.
        val heightSize = when{

            height < 488.dp ->  MatchTheFollowingsWindowSizeClass.Compact
            height < 900.dp -> MatchTheFollowingsWindowSizeClass.Medium
            else -> MatchTheFollowingsWindowSizeClass.Expanded

        }

        val width = windowDpSize.width

        // Width cuts at 600 and 840 dp; 700 dp is Medium.
        val widthSize = when {

            width < 600.dp -> MatchTheFollowingsWindowSizeClass.Compact
            width < 840.dp -> MatchTheFollowingsWindowSizeClass.Medium
            else -> MatchTheFollowingsWindowSizeClass.Expanded

        }


        return MatchTheFollowingsScreenClassifier.FullyOpened(
            height = MatchTheFollowingsDimension(dp = windowDpSize.height, sizeClass = heightSize),
            width = MatchTheFollowingsDimension(dp = windowDpSize.width, sizeClass = widthSize)
        )

    }
}
