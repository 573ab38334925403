/*
 * Handles a tap on a profile menu entry by matching its label text. "Survey" opens an activity,
 * while every other listed label logs an analytics event and then navigates to its screen.
 */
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

/**
 * navController may be null; then the analytics event is still logged but no navigation happens.
 */
class ProfileMenuClick(
    private val item: ProfileModel,
    private val context: Context,
    private val navController: NavHostController?,
    private val mDefaultColor: Color
) : (() -> Unit) {
    override fun invoke() {
        // Labels are compared as exact, case-sensitive strings, and a label not listed here does
        // nothing.
        when (item.label) {
            "Survey" -> {
                Intent(context, SurveyActivity::class.java).let {
                    // The default colour is packed into an ARGB Int with toArgb so it fits a plain
                    // Intent extra under "defaultColor".
                    it.putExtra("defaultColor", mDefaultColor.toArgb())
                    context.startActivity(it)
                }
            }


            "Reports" -> {
                FirebaseAnalyticsManager.updateReportsButtonTapped(context)
                // Each branch logs its event before navigating, so the tap is recorded even when
                // there is no controller.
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
        }
    }
}
