package Util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import com.meltalio.findtheobject.R

/**
 * Returns the dp size of one cell in a three-across grid, with padding in px. For example,
 * 1080x1920 px, 16 px padding and density 2.75 give (360-16)/2.75+0.5, which truncates to 125.
 */
@Composable
fun findTheObjectsCalculateItemSize(widthPx: Int, heightPx: Int, isTablet: Boolean): Int {
    // Convert pixels to dp for layout sizing
    val density = LocalDensity.current.density
    val context = LocalContext.current
    val padding = context.resources.getDimension(R.dimen.small_padding)

    // Calculate item size based on width or height, whichever is smaller
    val itemSizeDp =
        (kotlin.math.min(widthPx / 3, heightPx / 3) - padding.toInt()) / density + 0.5f

    // Round the dp size to an integer
    return with(LocalDensity.current) { itemSizeDp.toInt() }
}
