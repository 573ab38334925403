package util

import android.content.Context
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowInsetsControllerCompat

object StatusBar {

    /**
     * Sets the status bar and navigation bar colors with dynamic icon tint.
     * @param context Context used to resolve colors.
     * @param window The activity window.
     * @param statusColor The color value to apply to the status bar.
     * @param navigationColor The color resource to apply to the navigation bar.
     */
    fun setSystemBarColors(
        context: Context, window: Window,
        statusColor: Int,
        navigationColor: Int
    ) {
        // navigationColor is a resource id resolved here, while statusColor is already a color
        // value and is applied as is.
        val navigationBarColor = ContextCompat.getColor(context, navigationColor)

        window.statusBarColor = statusColor
        window.navigationBarColor = navigationBarColor

        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = isLightColor(statusColor)
        insetsController.isAppearanceLightNavigationBars = isLightColor(navigationBarColor)
    }

    private fun isLightColor(color: Int): Boolean {
        val luminance = ColorUtils.calculateLuminance(color)
        // Luminance runs from 0 to 1, and above 0.5 the bar gets dark icons, so white (1.0) gives
        // dark icons and black (0.0) light ones.
        return luminance > 0.5
    }
}
