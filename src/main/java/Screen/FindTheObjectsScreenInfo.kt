package Screen

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

//This class determines the window size class of each dimension based on the window size in dp.
//The screen info determines the ultimate difference between the 3 screen classes.
class FindTheObjectsScreenInfo {

     fun createClassifier(windowDpSize: DpSize): FindTheObjectsScreenClassifier =
        FindTheObjectsScreenClassifier.FullyOpened(
            FindTheObjectsDimension(windowDpSize.height,
                when {
                    // Branch order matters, since each assumes the earlier bounds failed; e.g.
                    // exactly 488 dp tall is Medium, not Compact.
                    windowDpSize.height < 488.dp -> FindTheObjectsWindowSizeClass.Compact
                    windowDpSize.height < 900.dp -> FindTheObjectsWindowSizeClass.Medium
                    else -> FindTheObjectsWindowSizeClass.Expanded } ),
            FindTheObjectsDimension(windowDpSize.width,
                when {
                    // Each bound is exclusive; e.g. 600 dp wide is Medium and 840 dp is Expanded.
                    windowDpSize.width < 600.dp -> FindTheObjectsWindowSizeClass.Compact
                    windowDpSize.width < 840.dp -> FindTheObjectsWindowSizeClass.Medium
                    else -> FindTheObjectsWindowSizeClass.Expanded } )
            )
}
