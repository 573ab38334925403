/*
 * Runs the Match the Following activity as a three-destination navigation graph: start, question
 * and end. The XML named by mPath is read from assets and parsed. If parsing fails or yields no
 * questions, the listener's onAllDone is called and nothing is drawn. Otherwise NavHost opens on
 * the start screen, and the parsed data goes to the question screen. Two session flags and the
 * start timestamp are shared by all destinations. A start tap and reaching the end screen set the
 * flags. Exit paths call maybeAbandon before onAllDone, and the end screen's button choice goes to
 * a listener callback or starts a new round.
 */
package LanmeNex

import Screen.MatchTheFollowingsScreenInfo
import Screen.rememberWindowDpSize

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.meltalio.matchthefollowingscore.MatchTheFollowingsEndScreen
import com.meltalio.matchthefollowingscore.MatchTheFollowingsQuestionScreen
import com.meltalio.matchthefollowingscore.MatchTheFollowingsStartScreen
import com.meltalio.matchthefollowingscore.OnMatchTheFollowingComplete
import com.meltalio.matchthefollowingscore.OnMatchTheFollowingImageStartBack

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Navigation Graph for the Match the Following quiz.
 */
@Composable
fun MatchTheFollowingsNavGraph(
    navController: NavHostController,
    onMatchTheFollowingCompleteListener: OnMatchTheFollowingsCompleteListener,
    mDefaultColor: Color,
    mPath: String,
    mSize: Boolean,
    mMatchTheFollowing: Boolean,
    modifier: Modifier = Modifier,
    mHasQuiz: Boolean,
    mReadAgain: Boolean,
    onAnalyticsStarted: () -> Unit = {},
    onAnalyticsAbandoned: () -> Unit = {},
    onAnalyticsCompleted: () -> Unit = {}
) {
    // Both flags live outside NavHost, so they survive moves between destinations. Each is set
    // once and cleared by play_again, so started and completed analytics fire at most once per
    // round.
    var sessionStarted by remember { mutableStateOf(false) }
    var sessionCompleted by remember { mutableStateOf(false) }

    // Reports abandonment only after the user has tapped start but before the end screen has
    // marked completion, so backing out of the start screen before tapping start reports nothing.
    fun maybeAbandon() {
        if (sessionStarted && !sessionCompleted) {
            onAnalyticsAbandoned()
        }
    }

    // Clears only the two flags; startDateString keeps its first value, so points added in a later
    // round still carry the first round's start time.
    fun resetSession() {
        sessionStarted = false
        sessionCompleted = false
    }

    val context = LocalContext.current

    // Start date inside composable ✅
    var startDateString by remember { mutableStateOf("") }

    // Load XML from assets
    val matchTheFollowingsDataXml = remember(mPath) {
        // Keyed on mPath alone, so a change to mReadAgain by itself does not trigger a new read.
        MatchTheFollowingsReadXmlFromAssets(context = context, mPath = mPath,mReadAgain)
    }
    // Parsing runs again only when the XML text changes; a null result is handled by the early
    // exit below.
    val matchTheFollowingsData = remember(matchTheFollowingsDataXml) {
        MatchTheFollowingsXmlParseUtil.parseXmlOrNull(matchTheFollowingsDataXml)
    }

    // Built on every recomposition from the current window size and passed to all three screens.
    val mSizeClassifier = MatchTheFollowingsScreenInfo().createClassifier(rememberWindowDpSize())

    // Returning here keeps NavHost from being built when there is nothing to show.
    if (matchTheFollowingsData == null || matchTheFollowingsData.questions.questionList.isEmpty()) {
        // A Unit key runs onAllDone once while this branch stays composed, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            onMatchTheFollowingCompleteListener.onAllDone()
        }
        return
    }

    NavHost(
        navController = navController,
        startDestination = MatchTheFollowingsScreens.StartScreen.route,
        modifier = modifier
    ) {
        // Start Screen
        composable(MatchTheFollowingsScreens.StartScreen.route) {
            // Runs each time the start destination enters composition, including after play_again;
            // the empty check keeps the first recorded time.
            LaunchedEffect(Unit) {
                if (startDateString.isEmpty()) {
                    startDateString = getCurrentDate("yyyy-MM-dd HH:mm:ss")
                }
            }

            MatchTheFollowingsStartScreen(
                navController = navController,
                onMatchTheFollowingImageStartBack = object : OnMatchTheFollowingImageStartBack {
                    // Leaving from the start screen counts as abandonment only if start was
                    // already tapped in this round.
                    override fun MatchTheFollowingStartBack() {
                        maybeAbandon()
                        onMatchTheFollowingCompleteListener.onAllDone()
                    }
                },
                userID = mDefaultColor,
                screenClassifier = mSizeClassifier,
                mSize = mSize,
                onStartTap = {
                    if (!sessionStarted) {
                        // Set before the callback, so a repeated tap in the same round does not
                        // report started again.
                        sessionStarted = true
                        onAnalyticsStarted()
                    }
                }
            )
        }

        // Question Screen
        composable(
            route = MatchTheFollowingsScreens.QuestionScreen.route,
            arguments = listOf(navArgument("selectedCard") { type = NavType.StringType })
        ) { backStackEntry ->
            val selectedCard = backStackEntry.arguments?.getString("selectedCard") ?: "Default"
            // selectedCard falls back to "Default" when the route carries no argument.
            MatchTheFollowingsQuestionScreen(
                navController = navController,
                matchTheFollowing = matchTheFollowingsData,
                mPath,
                onMatchTheFollowingComplete = object : OnMatchTheFollowingComplete {
                    override fun onMatchTheFollowingClickBack() {
                        maybeAbandon()
                        onMatchTheFollowingCompleteListener.onAllDone()
                    }
                },
                mDefaultColor = mDefaultColor,
                screenClassifier = mSizeClassifier,
                selectedCard = selectedCard,
                mSize = mSize,
                mMatchTheFollowing = mMatchTheFollowing
            )
        }

        // End Screen
        composable(MatchTheFollowingsScreens.EndScreen.route) {
            // play_again clears both flags, so a later session fires started and completed
            // again.
            LaunchedEffect(Unit) {
                // The guard stops a second completion report if the end screen is composed again
                // within the same round.
                if (!sessionCompleted) {
                    sessionCompleted = true
                    onAnalyticsCompleted() // trigger analytics tracker
                }
            }


            // onUserSelect maps the button label to an action, and rewardPoints is used only by
            // add_points.
            MatchTheFollowingsEndScreen(
                navController = navController,
                mHasQuiz = mHasQuiz,
                mReadAgain,
                onUserSelect = { selectedButton, rewardPoints ->
                    when (selectedButton) {
                        "read_again" -> onMatchTheFollowingCompleteListener.onReadAgain()
                        "quiz_again" -> onMatchTheFollowingCompleteListener.onQuizAgain()

                        "play_again" -> {
                            // Resetting before navigating lets the next start tap and end screen
                            // report again.
                            resetSession()
                            // popUpTo with inclusive removes the existing start entry and
                            // everything above it, so the back stack holds one fresh start screen
                            // instead of growing each round.
                            navController.navigate(MatchTheFollowingsScreens.StartScreen.route) {
                                popUpTo(MatchTheFollowingsScreens.StartScreen.route) {
                                            inclusive = true
                                }
                            }
                        }

                        "add_points" -> {
                            // A null rewardPoints becomes 0; the other values are fixed for this
                            // activity type.
                            onMatchTheFollowingCompleteListener.onComplete(
                                points = rewardPoints ?: 0,
                                startDate = startDateString,
                                type = "play_activity",
                                isCorrectKeyExist = false,
                                correctAnswer = ""
                            )
                        }

                        else -> {
                            // Any label not matched above, including unknown ones, is treated as
                            // leaving. Once the end screen's effect has marked completion,
                            // maybeAbandon reports nothing here.
                            maybeAbandon()

                            onMatchTheFollowingCompleteListener.onAllDone()
                        }
                    }
                },
                mDefaultColor = mDefaultColor,
                screenClassifier = mSizeClassifier
            )
        }
    }
}
/**
 *
 * Returns the current date/time in the given format.
 */
private fun getCurrentDate(format: String): String {
    // Locale.ENGLISH fixes the digits and names to English forms whatever the device locale is;
    // the time uses the device's default time zone.
    return SimpleDateFormat(format, Locale.ENGLISH).format(Calendar.getInstance().time)

}
