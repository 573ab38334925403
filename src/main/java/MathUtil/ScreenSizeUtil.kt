package MathUtil

import android.app.Activity

object ScreenSizeUtil {
    /**
     * Determines the screen type based on its size.
     * @param activity The current activity.
     * @return A string representing the screen type: "10-tablet", "7-tablet", or "phone".
     */
    fun screenType(activity: Activity) : String
    {
        var screen:String
        // Get the screen dimensions
        val displayMetrics = activity.resources.displayMetrics
        // Converts pixels to dp so the thresholds hold across densities. For example, 1080 px at
        // density 2.625 gives about 411 dp, which is a phone.
        val widthDp = displayMetrics.widthPixels / displayMetrics.density

        // Define width thresholds for different screen types
        val tabletWidthThreshold = 720f // Adjust this value to determine the minimum width for a tablet
        val tablet7WidthThreshold = 600f // Adjust this value to determine the minimum width for a 7-inch tablet

        // Determine the screen type based on the width thresholds
           screen = if (widthDp >= tabletWidthThreshold) {
                "10-tablet"
            } else if (widthDp >= tablet7WidthThreshold) {
                "7-tablet"
            } else {
                "phone"
            }

        return screen
    }
}
