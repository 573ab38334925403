package Screen

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

//This class determines the window size class of each dimension based on the window size in dp.
//The screen info determines the ultimate difference between the 3 screen classes.
class FindTheObjectScreenInfo {

     fun createClassifier(windowDpSize: DpSize): FindTheObjectScreenClassifier =
        FindTheObjectScreenClassifier.FullyOpened(
            FindTheObjectDimension(windowDpSize.height,
                when {
                    // Branches are checked in order, so each assumes the earlier bounds failed;
                    // e.g. 700 dp tall is Medium.
                    windowDpSize.height < 488.dp -> FindTheObjectWindowSizeClass.Compact
                    windowDpSize.height < 900.dp -> FindTheObjectWindowSizeClass.Medium
                    else -> FindTheObjectWindowSizeClass.Expanded } ),
            FindTheObjectDimension(windowDpSize.width,
                when {
                    // Width uses different bounds from height; e.g. 411 dp is Compact, 900 dp
                    // Expanded.
                    windowDpSize.width < 600.dp -> FindTheObjectWindowSizeClass.Compact
                    windowDpSize.width < 840.dp -> FindTheObjectWindowSizeClass.Medium
                    else -> FindTheObjectWindowSizeClass.Expanded } )
            )
}
