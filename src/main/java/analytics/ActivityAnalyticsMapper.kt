package analytics

/** Maps a book's activity code (e.g. "MATCHTHEFOLLOWING") to the activity_type logged with it. */
object ActivityAnalyticsMapper {

    /** The code in lower case; a book with no activity code plays as "play_activity". */
    @JvmStatic
    fun activityType(bookActivities: String?): String =
        if (bookActivities.isNullOrEmpty()) "play_activity" else bookActivities.lowercase()
}
