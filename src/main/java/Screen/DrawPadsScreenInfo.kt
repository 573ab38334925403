/*
 * Maps a window's dp size to a DrawPads size class for each axis and keeps the raw dp alongside,
 * using the same cutoffs as CountTheObjectsScreenInfo.
 */
package Screen

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

class DrawPadsScreenInfo {

    fun createClassifier(windowDpSize: DpSize) : DrawPadsScreenClassifier {
        // Checks run top to bottom with strict less-than bounds, so a height of exactly 488dp
        // lands in Medium.
        val heightSizeClass = when {
            windowDpSize.height < 488.dp -> DrawPadsWindowSizeClass.Compact
            windowDpSize.height < 900.dp -> DrawPadsWindowSizeClass.Medium
            else -> DrawPadsWindowSizeClass.Expanded
        }
        val widthSizeClass = when {
            windowDpSize.width <600.dp -> DrawPadsWindowSizeClass.Compact
            windowDpSize.width <840.dp -> DrawPadsWindowSizeClass.Medium
            else -> DrawPadsWindowSizeClass.Expanded
        }
        // Height is passed first to match the FullyOpened parameter order, and swapping the
        // arguments would mislabel the axes.
        return DrawPadsScreenClassifier.FullyOpened(
            DrawPadsDimension(windowDpSize.height,heightSizeClass),DrawPadsDimension(windowDpSize.width,widthSizeClass))
    }
}
