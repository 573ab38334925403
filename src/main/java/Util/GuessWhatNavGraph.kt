/*
 * Runs a three-screen quiz (start, question, end) inside a Compose NavHost. It loads the quiz from
 * an asset XML at mPath and finishes at once when the XML can't be parsed or has no questions. Two
 * remembered flags, sessionStarted and sessionCompleted, are read and written by callbacks on all
 * three screens, so analytics start and completion fire at most once per round and abandonment
 * fires only between them. The end screen's choices are passed to onGuessWhatCompleteListener,
 * except "play_again", which clears the flags and starts a new round.
 */
package Util

import Screen.GuessWhatsScreenInfo
import Screen.rememberWindowDpSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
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
import com.meltalio.guesswhatcore.GuessWhatEndScreen
import com.meltalio.guesswhatcore.GuessWhatQuestionScreen
import com.meltalio.guesswhatcore.GuessWhatStartScreen
import com.meltalio.guesswhatcore.OnGuessWhatComplete
import com.meltalio.guesswhatcore.OnGuessWhatStartBack
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@Composable
fun GuessWhatNavGraph(
    navController: NavHostController,
    onGuessWhatCompleteListener: OnGuessWhatCompleteListener,
    mDefaultColor: Color,
    mPath: String,
    mHasQuiz: Boolean,
    mReadAgain: Boolean,
    modifier: Modifier = Modifier,
    mSize: Boolean,
    onAnalyticsStarted: () -> Unit = {},
    onAnalyticsCompleted: () -> Unit = {},
    onAnalyticsAbandoned: () -> Unit = {},
) {

    // Set only on the first StartScreen visit and never cleared, so after "play_again" the
    // timestamp sent with "add_points" is still the first round's start.
    var startDateString by remember {
        mutableStateOf("")
    }

    var sessionStarted by remember { mutableStateOf(false) }
    var sessionCompleted by remember { mutableStateOf(false) }

    val context = LocalContext.current
    // Keyed on mPath, so the asset is read again only when the path changes; the parse below is
    // keyed on the XML text the same way.
    val xml = remember(mPath) { GuessWhatReadXmlFromAssets(context, mPath) }
    val quizMaster = remember(xml) { GuessWhatXmlParseUtil.parseXmlOrNull(xml) }
    // Not remembered, so it is rebuilt on every recomposition and follows the current window size.
    val classifier = GuessWhatsScreenInfo().createClassifier(rememberWindowDpSize())

    // A failed parse (null) or an empty question list skips the NavHost entirely.
    // LaunchedEffect(Unit) calls onAllDone once instead of on each recomposition.
    if (quizMaster == null || quizMaster.questions.questionList.isEmpty()) {
        // Nothing to show: finish right away
        LaunchedEffect(Unit) { onGuessWhatCompleteListener.onAllDone() }
        return
    }

    NavHost(
        navController = navController,
        startDestination = GuessWhatScreens.StartScreen.route,
        modifier = modifier
    ) {
        composable(GuessWhatScreens.StartScreen.route) {
            LaunchedEffect(Unit) {
                // The isEmpty guard keeps the first timestamp when StartScreen is re-entered.
                if (startDateString.isEmpty()) {
                    startDateString = getCurrentDate("yyyy-MM-dd HH:mm:ss")
                }
            }


            GuessWhatStartScreen(
                navController,
                object : OnGuessWhatStartBack { // Create an instance of the interface
                    override fun GuessWhatStartBack() {
                        // Reports abandonment only if the round started but didn't complete, and
                        // then leaves the quiz either way.
                        maybeAbandon(onAnalyticsAbandoned, sessionStarted, sessionCompleted)
                        onGuessWhatCompleteListener.onAllDone()
                    }
                },
                classifier,
                mSize,
                mDefaultColor,
                {
                    // The guard reports the start once per round; "play_again" clears
                    // sessionStarted.
                    if (!sessionStarted) {
                        // Setting the flag before the callback makes later calls in the same round
                        // skip the start event.
                        sessionStarted = true
                        onAnalyticsStarted()
                    }
                }
            )
        }


        composable(
            GuessWhatScreens.QuestionScreen.route,
            arguments = listOf(navArgument("selectedCard") { type = NavType.StringType })
        ) { backStackEntry ->
            val mCardSelected = backStackEntry.arguments?.getString("selectedCard") ?: "Default"
            // If the "selectedCard" argument is absent, "Default" is passed instead.
            GuessWhatQuestionScreen(
                navController,
                quizMaster,
                mPath,
                object : OnGuessWhatComplete {
                    override fun onGuessWhatClickBack() {
                        maybeAbandon(onAnalyticsAbandoned, sessionStarted, sessionCompleted)
                        onGuessWhatCompleteListener.onAllDone()
                    }
                    override fun onClickListener() {
                        // Reaching EndScreen is what marks the round complete, through its
                        // LaunchedEffect.
                        navController.navigate(GuessWhatScreens.EndScreen.route)
                    }
                },
                mDefaultColor = mDefaultColor,
                screenClassifier = classifier,
                selectedCard = mCardSelected,
                mSize = mSize
            )
        }

        // ✅ End Screen
        composable(GuessWhatScreens.EndScreen.route) {
                // The sessionCompleted guard stops a second completion event if EndScreen is
                // composed again in the same round.
                LaunchedEffect(Unit) {
                    if (!sessionCompleted) {
                        sessionCompleted = true
                        onAnalyticsCompleted()
                    }
                }
            GuessWhatEndScreen(
                navController,
                mHasQuiz,
                mReadAgain,
                onUserSelect = { selectedButton, pointsEarned ->
                    when (selectedButton) {
                        "read_again" -> onGuessWhatCompleteListener.onReadAgain()
                        "quiz_again" -> onGuessWhatCompleteListener.onQuizAgain()
                        "play_again" -> {
                            // Clearing both flags lets the next round report start and completion
                            // again.
                            sessionStarted = false
                            sessionCompleted = false
                            // popUpTo with inclusive removes the existing StartScreen and
                            // everything above it, so repeated rounds don't stack entries on the
                            // back stack.
                            navController.navigate(GuessWhatScreens.StartScreen.route) {
                                popUpTo(GuessWhatScreens.StartScreen.route) { inclusive = true }
                            }
                        }
                        "add_points" -> onGuessWhatCompleteListener.onComplete(pointsEarned, startDateString, "play_activity", false,"")
                        else -> {
                            // Any unrecognized button ends up here. maybeAbandon reads the flags
                            // as they are now, so nothing is reported once EndScreen's effect has
                            // set sessionCompleted.
                            maybeAbandon(onAnalyticsAbandoned, sessionStarted, sessionCompleted)
                            onGuessWhatCompleteListener.onAllDone()
                        }
                    }
                },
                mDefaultColor = mDefaultColor,
                screenClassifier = classifier
            )
        }
    }
}

private fun getCurrentDate(format: String): String {
    // Locale.ENGLISH keeps the digits and format fixed whatever the device locale. The time comes
    // from Calendar.getInstance, so it is in the default time zone.
    val sdf = SimpleDateFormat(format, Locale.ENGLISH)
    return sdf.format(Calendar.getInstance().time)
}

private fun maybeAbandon(
    onAnalyticsAbandoned: () -> Unit,
    sessionStarted: Boolean,
    sessionCompleted: Boolean
) {
    // Example: started=true, completed=false fires the event. started=false, such as backing out
    // before the start callback, or completed=true, fires nothing.
    if (sessionStarted && !sessionCompleted) {
        onAnalyticsAbandoned()
    }
}

private fun resetSession(
    sessionStarted: MutableState<Boolean>,
    sessionCompleted: MutableState<Boolean>
) {
    sessionStarted.value = false
    sessionCompleted.value = false
}
