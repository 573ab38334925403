/*
 * Pairs a primary display string with an optional secondary string that may be null.
 */
package fragments.ForYouScreen.ForYouModel

data class TimeDisplay(
    val primary: String,
    val secondary: String?
)
