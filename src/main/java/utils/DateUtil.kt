package utils

import android.content.Context
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Date formatting and date sums. Stored dates are "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd". */
object DateUtil {

    private const val DATE_TIME = "yyyy-MM-dd HH:mm:ss"

    @JvmStatic
    fun getDateFromatedCureentDate(format: String): String =
        SimpleDateFormat(format, Locale.ENGLISH).format(Date())

    /** Now in UTC, as "yyyy-MM-dd HH:mm:ss". */
    @JvmStatic
    fun getUTCdatetimeAsString(): String {
        val formatter = SimpleDateFormat(DATE_TIME, Locale.ENGLISH)
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return formatter.format(Date())
    }

    /** Seconds from [startDate] to [endDate]; 0 when either is missing or unreadable. */
    @JvmStatic
    fun getTimeDiff(startDate: String?, endDate: String?): Long {
        val start = parse(startDate) ?: return 0L
        val end = parse(endDate) ?: return 0L
        return (end.time - start.time) / 1000L
    }

    /** A duration in seconds as words, e.g. 45 -> "45 secs", 150 -> "2 mins", 3900 -> "1 hr 5 mins". */
    @JvmStatic
    fun getDurationFormattedDate(seconds: Int): String? {
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        return when {
            hours > 0 -> plural(hours, "hr") + if (minutes > 0) " " + plural(minutes, "min") else ""
            minutes > 0 -> plural(minutes, "min")
            else -> plural(seconds, "sec")
        }
    }

    /** How long ago [timeInMillis] was, e.g. "5 minutes ago", "1 day ago". */
    @JvmStatic
    fun getDurationFormattedDate(context: Context, timeInMillis: Long): String {
        val seconds = maxOf(0L, (System.currentTimeMillis() - timeInMillis) / 1000L)
        val (count, unit) = when {
            seconds < 60 -> seconds to "second"
            seconds < 3600 -> seconds / 60 to "minute"
            seconds < 86400 -> seconds / 3600 to "hour"
            else -> seconds / 86400 to "day"
        }
        return "$count $unit${if (count == 1L) "" else "s"} ago"
    }

    /** True when [newDate] is later than [oldDate]. */
    @JvmStatic
    fun compareDate(newDate: String?, oldDate: String?): Boolean {
        val new = parse(newDate) ?: return false
        val old = parse(oldDate) ?: return false
        return new.after(old)
    }

    @JvmStatic
    fun changeStringToMillis(date: String?, format: String): Long = try {
        SimpleDateFormat(format, Locale.ENGLISH).parse(date ?: "")?.time ?: 0L
    } catch (e: ParseException) {
        0L
    }

    /** The date seven days after [timeInMillis], in [format]. */
    @JvmStatic
    fun getSevenDaysDifferenceDate(timeInMillis: Long, format: String): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeInMillis
        calendar.add(Calendar.DAY_OF_YEAR, 7)
        return SimpleDateFormat(format, Locale.ENGLISH).format(calendar.time)
    }

    private fun plural(count: Int, unit: String) = "$count $unit${if (count == 1) "" else "s"}"

    private fun parse(date: String?): Date? {
        if (date.isNullOrEmpty()) return null
        for (pattern in listOf(DATE_TIME, "yyyy-MM-dd")) {
            try {
                return SimpleDateFormat(pattern, Locale.ENGLISH).parse(date)
            } catch (e: ParseException) {
            }
        }
        return null
    }
}
