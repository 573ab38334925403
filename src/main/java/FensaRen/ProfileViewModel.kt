/*
 * Exposes to the profile UI the total activity seconds for the current Sunday-to-Saturday week and
 * an age-group average read from Firestore. loadWeeklyReading first sums per-day seconds cached in
 * preferences. Only when that sum is zero does it fetch the activity feed and add up qualifying
 * entries by day. It then writes today's total back to preferences. loadChildRankingAverage runs
 * separately and leaves the average null until a matching document is read.
 */
package FensaRen

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.firestore.FirebaseFirestore

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.TemporalAdjusters

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import callbacks.ActivityFeedCallBack

import maneger.ActivityFeedInfo

import model.Badge
import model.UserPlayBookInfo

import pref.UserPreference

import utils.DateUtil

class ProfileViewModel(
    private val context: Context
) : ViewModel() {

    /**
     * Stays 0 until loadWeeklyReading sets it, and is set to 0 when no user id is stored.
     */
    private val _weeklyReadingSeconds = MutableStateFlow(0L)
    val weeklyReadingSeconds: StateFlow<Long> = _weeklyReadingSeconds

    /** Average reading time (seconds) for user's age group from Firebase; null until loaded. */
    private val _avgReadingTimeSeconds = MutableStateFlow<Long?>(null)
    val avgReadingTimeSeconds: StateFlow<Long?> = _avgReadingTimeSeconds

    /**
     * Loads weekly reading seconds from the values stored in preferences.
     * If none are stored, computes them from the activity feed loaded from the DB.
     */
    fun loadWeeklyReading(childKey: String) {
        viewModelScope.launch {
            val pref = UserPreference.getInstance(context)

            // Prefer the stored weekly values
            val socketDaily = pref.getAllWeeklyReadingSeconds(childKey)
            val socketSum = socketDaily.sum()

            // A zero sum counts the same as no stored values, so a week cached as all zeros still
            // triggers the DB fallback.
            if (socketSum > 0L) {
                _weeklyReadingSeconds.value = socketSum
                return@launch
            }

            // Fallback: compute from raw DB data
            val userId = pref.userUid
            if (userId.isNullOrEmpty()) {
                _weeklyReadingSeconds.value = 0L
                return@launch
            }

            val today = LocalDate.now()
            val streakResetStr = pref.streakResetTime
            // A blank or unparsable reset time becomes null, which turns off the reset filter
            // below instead of failing the load.
            val streakResetLdt = try {
                if (!streakResetStr.isNullOrBlank()) LocalDateTime.parse(streakResetStr) else null
            } catch (_: Exception) {
                null
            }

            val activityFeedManager = ActivityFeedInfo()
            val activityList = withContext(Dispatchers.IO) {
                // Bridges the callback API into the coroutine; a failure resumes with an empty
                // list, so the week sums to 0 rather than throwing.
                suspendCancellableCoroutine<ArrayList<UserPlayBookInfo>> { cont ->
                    val callback = object : ActivityFeedCallBack {
                        override fun onActivityFeedBookSuccess(userPlayBookInfos: ArrayList<UserPlayBookInfo>) {
                            cont.resume(userPlayBookInfos, null)
                        }
                        override fun onFailure(error: String) {
                            cont.resume(ArrayList(), null)
                        }
                        override fun onBadgeSuccess(badges: ArrayList<Badge>) {}
                    }
                    activityFeedManager.fetchActivityFeedFromDB(callback, userId)
                }
            }

            // Only fetch data within the current week (Sunday to Saturday)
            val weekStart =
                today.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY))
            // On a Wednesday, weekStart is the Sunday three days earlier and weekEnd the Saturday
            // after it; on a Sunday, weekStart is today.
            val weekEnd = weekStart.plusDays(6) // Saturday

            val dailySums = mutableMapOf<LocalDate, Long>()
            activityList.forEach { activity ->
                val type = activity.type
                if (type != null && type in listOf("reading", "flash_cards", "hearable", "math", "play_activity", "quiz")) {
                    val start = activity.start_date ?: return@forEach
                    val end = activity.date ?: return@forEach
                    val secs = DateUtil.getTimeDiff(start, end)
                    // Entries whose computed difference is under 5 are dropped.
                    if (secs >= 5L) {
                        // The day comes from the first 10 characters of the end timestamp, so an
                        // end of "YYYY-MM-DD HH:mm:ss" counts on that date; an unparsable prefix
                        // skips the entry.
                        val datePrefix = end.take(10)
                        val dateOnly = try {
                            LocalDate.parse(datePrefix)
                        } catch (_: Exception) {
                            return@forEach
                        }
                        val endLdt = try {
                            // The space becomes "T" so the ISO parser accepts it; if parsing still
                            // fails, endLdt is null and the entry is kept whatever the reset time.
                            LocalDateTime.parse(end.replace(" ", "T"))
                        } catch (_: Exception) {
                            null
                        }
                        // Drops entries that end at or before the streak reset time.
                        if (streakResetLdt != null && endLdt != null && !endLdt.isAfter(streakResetLdt)) return@forEach
                        // Filter by week range - only count activities within this week (Sunday to Saturday)
                        val inWeekRange = dateOnly >= weekStart && dateOnly <= weekEnd
                        if (inWeekRange) {
                            dailySums[dateOnly] = (dailySums[dateOnly] ?: 0L) + secs
                        }
                    }
                }
            }

            val weekSum = dailySums.values.sum()
            _weeklyReadingSeconds.value = weekSum

            // Save today's reading time to preferences
            val todaySecs = dailySums[today] ?: 0L
            // Only today's sum is written back, and only when it is positive and the key is
            // non-empty; the same seconds value is also passed to setWeeklyReadingSeconds.
            if (todaySecs > 0L && childKey.isNotEmpty()) {
                // Integer division truncates, e.g. 150 seconds stores 2 minutes.
                val todayMins = (todaySecs / 60L).toInt()
                pref.setTodayReadingMinutes(todayMins, childKey)
                pref.setWeeklyReadingSeconds(todaySecs, childKey)
            }
        }
    }

    /**
     * Loads average reading time (seconds) for the given age group from Firebase Firestore.
     * Collection: child_ranking_averages, document: the age group.
     * Document field must be named avg_reading_time_seconds.
     */
    fun loadChildRankingAverage(ageGroup: String) {
        // Only success is handled, so on failure or a missing document the average keeps its
        // previous value, which is null at first.
        FirebaseFirestore.getInstance()
            .collection("child_ranking_averages")
            .document(ageGroup)
            .get()
            .addOnSuccessListener { doc ->
                if (doc.exists()) {
                    // Sets null if the document lacks the field.
                    _avgReadingTimeSeconds.value = doc.getLong("avg_reading_time_seconds")
                }
            }
    }
}
