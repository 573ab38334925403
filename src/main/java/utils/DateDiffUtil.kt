/*
 * Counts whole days from oldDate to newDate, parsing both with the given format.
 */
package utils

import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

object DateDiffUtil {
    @JvmStatic
    fun getDateDiff(format: SimpleDateFormat, oldDate: String, newDate: String): Long {
        return try {
            // Truncates toward zero: 36 hours gives 1, and an earlier newDate gives a negative
            // count.
            TimeUnit.DAYS.convert(
                format.parse(newDate)!!.time - format.parse(oldDate)!!.time,
                TimeUnit.MILLISECONDS
            )
        } catch (e: Exception) {
            // A parse failure yields 0.
            e.printStackTrace()
            0
        }
    }
}
