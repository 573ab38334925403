package fragments.JetPackCompose

import android.content.Context
import android.content.Intent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.navigation.NavHostController
import com.meltalio.core.SurveyActivity
import maneger.FirebaseAnalyticsManager
import model.ComposeModel.ProfileModel
import unnamed.JetPackComposeScreens

class ProfileMenuClick(
    private val item: ProfileModel,
    private val context: Context,
    private val navController: NavHostController?,
    private val defaultColor: Color
) : () -> Unit {
    override fun invoke() {
        // Dispatch matches the exact display label, so renaming a menu label drops it into the
        // no-op else branch.
        when (item.label) {
            "Survey" -> {
                // Survey opens a separate activity and logs no analytics event.
                val intent = Intent(context, SurveyActivity::class.java)
                // The colour is passed as an ARGB Int because a Compose Color cannot be put into
                // an Intent extra.
                intent.putExtra("defaultColor" , defaultColor.toArgb())
                context.startActivity(intent)
            }
            "Reports" -> {
                // With a null navController the analytics event is still logged, but no navigation
                // happens.
                FirebaseAnalyticsManager.updateReportsButtonTapped(context)
                navController?.navigate(JetPackComposeScreens.ReportScreen.route)
            }

            "Activity Feed" -> {
                FirebaseAnalyticsManager.updateActivityFeedButtonTapped(context)
                navController?.navigate(JetPackComposeScreens.UserActivityFeedScreen.route)
            }

            "Leaderboard" -> {
                FirebaseAnalyticsManager.updateLeaderBoardButtonTapped(context)
                navController?.navigate(JetPackComposeScreens.LeaderBoardScreen.route)
            }

            "Smart Bank" -> {
                FirebaseAnalyticsManager.updateSmartBankButtonTapped(context)
                navController?.navigate(JetPackComposeScreens.SmartBankScreen.route)
            }

            "Wall of Fame" -> {
                FirebaseAnalyticsManager.updateWallOfFameButtonTapped(context)
                navController?.navigate(JetPackComposeScreens.WallOfFameScreen.route)
            }

            "Badges" -> {
                FirebaseAnalyticsManager.updateBadgesButtonTapped(context)
                navController?.navigate(JetPackComposeScreens.BadgesScreen.route)
            }

            else -> {
            }
        }
    }

}
