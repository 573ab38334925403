/*
 * Records the selected daily minute goal when invoked. It passes the goal back to the previous
 * navigation entry, stores it per child with today's date in shared preferences, reports it to
 * analytics and then pops the back stack. Nothing happens while no option is selected.
 */
package fragments.ForYouScreen

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import maneger.FirebaseAnalyticsManager

import model.ComposeModel.MinuteOption

import pref.UserPreference

internal class GoalSubmitAction(
    private val navController: NavHostController?,
    private val context: Context,
    private val selectedItem: MutableState<MinuteOption?>
) : () -> Unit {
    override operator fun invoke() {
        selectedItem.value?.let { option ->
            val minutes = option.value?.toIntOrNull() ?: 0

            // Save state to navigation parent
            navController?.previousBackStackEntry?.savedStateHandle?.apply {
                set("dailyGoalSet", true)
                set("dailyGoalMinutes", minutes)
            }

            // Save to SharedPreferences per child (childUniqueKey)
            val childKey = UserPreference.getInstance(context).childUniqueKey ?: "default"
            // Children without a stored key all write under the same default suffix.
            val prefs = context.getSharedPreferences("daily_goal_prefs", Context.MODE_PRIVATE)
            // The date uses the default locale and time zone.
            val todayStr = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

            prefs.edit().apply {
                putBoolean("dailyGoalSet_$childKey", true)
                putInt("dailyGoalMinutes_$childKey", minutes)
                putString("dailyGoalDate_$childKey", todayStr)
                // apply() commits in memory at once and writes to disk asynchronously.
                apply()
            }
            FirebaseAnalyticsManager.updateDailyReadingGoalSet(context)
            navController?.popBackStack()
        }
    }
}
