/*
 * Turns a window size in dp into a classifier that pairs each axis with its size class, using
 * fixed breakpoints for height and width.
 */
package Screen

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

class WhatIsThisScreenInfo() {

    // Classifies the window's height and width by fixed dp breakpoints
    fun createClassifier(windowDpSize: DpSize): WhatIsThisScreenClassifier {
        // Each check is strictly less-than, e.g. a 700dp height gives Medium and exactly 900dp
        // gives Expanded.
        val heightClass = when {
            windowDpSize.height < 488.dp -> WhatIsThisWindowSizeClass.Compact
            windowDpSize.height < 900.dp -> WhatIsThisWindowSizeClass.Medium
            else -> WhatIsThisWindowSizeClass.Expanded
        }

        // Width uses its own cutoffs: 599dp is Compact, 600dp Medium, 840dp Expanded.
        val widthClass = when {
            windowDpSize.width < 600.dp -> WhatIsThisWindowSizeClass.Compact
            windowDpSize.width < 840.dp -> WhatIsThisWindowSizeClass.Medium
            else -> WhatIsThisWindowSizeClass.Expanded
        }
        // Always the FullyOpened variant, whatever the sizes.
        return WhatIsThisScreenClassifier.FullyOpened(
            height=WhatIsThisDimension(windowDpSize.height, heightClass),
            width=WhatIsThisDimension(windowDpSize.width, widthClass)
        )

    }

}
