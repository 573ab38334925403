/*
 * Checks DateUtil's static date sums against fixed inputs: seconds between two date-time strings,
 * short duration words, whether one date string is later than another, and the date seven days
 * after a purchase time.
 */
package utils

import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The date sums behind reading time, activity durations, sync checks and grace periods. */
class DateUtilTest {

    @Test
    fun timeDiffIsSecondsBetweenStoredDates_andZeroWhenADateIsMissing() {
        // 23:59:00 to midnight is 60 seconds and midnight to 01:01:05 is 3665, so the gap across
        // the day change is 3725.
        assertEquals(3725L, DateUtil.getTimeDiff("2024-03-01 23:59:00", "2024-03-02 01:01:05"))
        assertEquals(0L, DateUtil.getTimeDiff(null, "2024-03-02 01:01:05"))
        assertEquals(0L, DateUtil.getTimeDiff("not a date", "2024-03-02 01:01:05"))
    }

    @Test
    fun durationWordsMatchTheCardsShortForms() {
        assertEquals("45 secs", DateUtil.getDurationFormattedDate(45))
        // 119 seconds gives "1 min", so leftover seconds are dropped, not rounded; 3900 seconds is
        // 1 hour and 5 minutes.
        assertEquals("1 min", DateUtil.getDurationFormattedDate(119))
        assertEquals("1 hr 5 mins", DateUtil.getDurationFormattedDate(3900))
    }

    @Test
    fun compareDateIsTrueOnlyForALaterRemoteDate() {
        // The first date has no time and still counts as later than 23:00 on the day before; equal
        // dates give false.
        assertTrue(DateUtil.compareDate("2024-05-02", "2024-05-01 23:00:00"))
        assertFalse(DateUtil.compareDate("2024-05-01", "2024-05-01"))
        assertFalse(DateUtil.compareDate("null", "2024-05-01"))
    }

    @Test
    fun gracePeriodEndsSevenDaysAfterPurchase() {
        val purchase = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH).parse("27/02/2024 10:00")!!.time
        // 2024 is a leap year, so seven days from 27 February run through 29 February to 5 March.
        assertEquals("05/03/2024", DateUtil.getSevenDaysDifferenceDate(purchase, "dd/MM/yyyy"))
    }
}
