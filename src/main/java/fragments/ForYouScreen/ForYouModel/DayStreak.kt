/*
 * Holds one day's streak state: its label, minute text and total, timeline flags, progress, and an
 * optional before-start flag that defaults to false.
 */
package fragments.ForYouScreen.ForYouModel

data class DayStreak(
    val day: String,
    val minutes: String,
    val totalMinutes: Int,
    val isToday: Boolean,
    val isCompleted: Boolean,
    val isFuture: Boolean,
    val isPast: Boolean,
    val progress: Float,
    val isBeforeStart: Boolean = false
)
