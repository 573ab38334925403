/*
 * Adds up reward entries from a Firebase snapshot into a lifetime coin total and a total for the
 * current calendar month, then writes both to Compose state. Each child is read as a Buck, and its
 * points string and date string are parsed separately. An entry whose date cannot be parsed still
 * counts toward the lifetime total but not the monthly one. The secondary constructor supplies an
 * unobserved monthly state for callers that only read the lifetime total.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import model.Buck

class RewardsListener(private val lifetimeTotalCoins: MutableState<Int>,
    private val monthlyTotalCoins: MutableState<Int>
) : ValueEventListener {
    /** Only the lifetime total is wanted (the Wall of Fame's coins). */
    constructor(mTotalBrainBucks: MutableState<Int>) : this(mTotalBrainBucks, mutableStateOf(0))

    override fun onDataChange(snapshot: DataSnapshot) {
        // The current month and year are taken once per callback, in the device's default time
        // zone, and each entry is converted the same way. An entry from the same month one year
        // earlier matches MONTH but not YEAR, so it is left out.
        val now = Calendar.getInstance()
        val currentMonth = now.get(Calendar.MONTH)
        val currentYear = now.get(Calendar.YEAR)

        var totalPointsSum = 0

        var monthlyCoinsSum = 0

        // Dates are tried as "yyyy-MM-dd HH:mm:ss", then "yyyy-MM-dd", then as epoch millis
        val sdf1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        val sdf2 = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

        // A null or empty string returns null at once. A date-only string fails the first pattern
        // and is parsed by the second. A bare number string fails both patterns and is read as
        // epoch milliseconds. Anything else gives null.
        fun parseMillis(dateStr: String?): Long? {
            if (dateStr.isNullOrEmpty()) return null
            return try {
                sdf1.parse(dateStr)?.time
            } catch (e: Exception) {
                try {
                    sdf2.parse(dateStr)?.time
                } catch (e2: Exception) {
                    try {
                        dateStr.toLong()
                    } catch (ignored: Exception) {
                        null
                    }
                }
            }
        }

        for (child in snapshot.children) {
            val rewardEntry = child.getValue(Buck::class.java)

            // Points are stored as a string, so a missing or non-numeric value, or a null entry,
            // adds 0.
            val pts = rewardEntry?.points?.toIntOrNull() ?: 0
            totalPointsSum += pts

            val ts = parseMillis(rewardEntry?.date)
            if (ts != null) {
                val cal = Calendar.getInstance()
                cal.time = Date(ts)
                val entryMonth = cal.get(Calendar.MONTH)
                val entryYear = cal.get(Calendar.YEAR)

                if (entryMonth == currentMonth && entryYear == currentYear) {
                    monthlyCoinsSum += pts
                }
            }
        }

        // Both totals are written once, after the loop, so observers only see complete sums. Each
        // change recomputes the totals from the whole snapshot instead of adding to the old
        // values.
        lifetimeTotalCoins.value = totalPointsSum
        monthlyTotalCoins.value = monthlyCoinsSum
    }

    override fun onCancelled(error: DatabaseError) {

    }
}
