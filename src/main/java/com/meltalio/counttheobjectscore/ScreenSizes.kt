package com.meltalio.counttheobjectscore

import android.content.res.Resources
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Screen width in dp, from the display metrics.
 */
object ScreenSizes {
    fun getWidthDp(): Dp {
        val metrics = Resources.getSystem().displayMetrics
        return (metrics.widthPixels / metrics.density).dp
    }
}
