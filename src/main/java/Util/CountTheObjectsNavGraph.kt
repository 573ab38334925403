/*
 * Builds the three-destination navigation flow for the count-the-objects activity. It reads and
 * parses the XML at mPath, and if nothing usable comes out it ends at once through onAllDone.
 * Otherwise the start, question and end screens share the parsed data, colour, size flag and
 * window classifier, and every exit back to the caller goes through the listener. Two remembered
 * flags track one round: the start screen's callback sets started, entering the end screen sets
 * completed, and maybeAbandon reads both before an exit. The play_activity button clears the flags
 * before a replay.
 */
package Util

import Screen.CountTheObjectsScreenInfo
import Screen.rememberWindowDpSize

import android.annotation.SuppressLint

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.meltalio.counttheobjectscore.CountTheObjectsEndScreen
import com.meltalio.counttheobjectscore.CountTheObjectsQuestionScreen
import com.meltalio.counttheobjectscore.CountTheObjectsStartScreen
import com.meltalio.counttheobjectscore.OnCountTheObjectsComplete
import com.meltalio.counttheobjectscore.OnCountTheObjectsStartBack

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@Composable
fun CountTheObjectsNavGraph(
    navController: NavHostController,
    onCountTheObjectsCompleteListener: OnCountTheObjectsCompleteListener,
    mDefaultColor: Color,
    mPath: String,
    mHasQuiz: Boolean,
    mReadAgain: Boolean,
    modifier: Modifier = Modifier,
    mSize: Boolean,
    onAnalyticsStarted: () -> Unit = {},
    onAnalyticsCompleted: () -> Unit = {},
    onAnalyticsAbandoned: () -> Unit = {}
) {
    // Holds the time the start screen was first shown, in yyyy-MM-dd HH:mm:ss form, and is passed
    // to onComplete as the round's start time. It is only filled while empty, and resetSession
    // leaves it alone, so a replay through play_activity keeps the first value.
    val startDateString = remember { mutableStateOf("") }
    
    // Analytics session tracking
    val sessionStarted = remember { mutableStateOf(false) }
    val sessionCompleted = remember { mutableStateOf(false) }

    val context = LocalContext.current

    // Keyed on mPath, so the asset is read again only when the path changes, not on every
    // recomposition. New text in turn causes the parse below to run again.
    val xmlText = remember(mPath) { CountTheObjectsReadXmlFromAssets(context, mPath) }

    val master = remember(xmlText) { CountTheObjectsXmlParseUtil.parseXmlOrNull(xmlText) }

    val windowSize = rememberWindowDpSize()
    val screenInfo = CountTheObjectsScreenInfo()
    // The classifier is rebuilt from the current window size on each recomposition and handed to
    // all three screens.
    val classifier = screenInfo.createClassifier(windowSize)

    // In case of invalid/empty XML, bail out safely
    if (master == null || master.questions.questionsList.isEmpty()) {
        // Keyed on Unit, this runs once while the composable stays on this branch, so onAllDone is
        // not sent again on recomposition; the NavHost below is never built.
        LaunchedEffect(Unit) { 
            // Abandon is not reported for invalid data; just complete
            onCountTheObjectsCompleteListener.onAllDone() 
        }
        return
    }

    NavHost(
        navController = navController,
        startDestination = CountTheObjectsScreens.StartScreen.route,
        modifier = modifier,
    ) {

        composable(route = CountTheObjectsScreens.StartScreen.route) {
            LaunchedEffect(key1 = Unit) {
                if (startDateString.value.isEmpty()) {
                    startDateString.value = getCurrentDate("yyyy-MM-dd HH:mm:ss")
                }
            }
            CountTheObjectsStartScreen(
                navController,
                object : OnCountTheObjectsStartBack {
                    override fun CountTheObjectsStartBack() {
                        maybeAbandon(onAnalyticsAbandoned, sessionStarted, sessionCompleted)
                        onCountTheObjectsCompleteListener.onAllDone()
                    }
                },
                mDefaultColor, classifier, mSize,
                {
                    // The start callback may run more than once; the flag limits the started
                    // report to one per round.
                    if (!sessionStarted.value) {
                        sessionStarted.value = true
                        onAnalyticsStarted()
                    }
                }
            )
        }

        composable(
            route = CountTheObjectsScreens.QuestionScreen.route,
            arguments = listOf(
                navArgument(name = "selectedCard") {
                    type = NavType.StringType
                }
            )
        ) { stackEntry ->
            val selectedCard = stackEntry.arguments?.getString("selectedCard") ?: "Default"

            // Inside a NavHost destination, viewModel() is scoped to that destination's back stack
            // entry, so the question screen and the end screen each get their own instance rather
            // than a shared one.
            CountTheObjectsQuestionScreen(
                navController,
                master,
                mPath,
                object : OnCountTheObjectsComplete {
                    override fun onCountTheObjectsClickBack() {
                        maybeAbandon(onAnalyticsAbandoned, sessionStarted, sessionCompleted)
                        onCountTheObjectsCompleteListener.onAllDone()
                    }
                },
                viewModel(),
                mDefaultColor, classifier, selectedCard, mSize
            )
        }

        composable(route = CountTheObjectsScreens.EndScreen.route) {
            LaunchedEffect(Unit) {
                // Guarded by a flag remembered outside the NavHost, so completion is reported at
                // most once per round, even if the end screen is entered again.
                if (!sessionCompleted.value) {
                    sessionCompleted.value = true
                    onAnalyticsCompleted()
                }
            }
            CountTheObjectsEndScreen(
                navController,
                mHasQuiz,
                mReadAgain,
                viewModel(),
                { buttonText: String, score: Int ->
                    when (buttonText) {
                        "read_again" -> {
                            onCountTheObjectsCompleteListener.onReadAgain()
                        }

                        "quiz_again" -> {
                            onCountTheObjectsCompleteListener.onQuizAgain()
                        }

                        "play_activity" -> {
                            // The flags are cleared before navigating so the next round can report
                            // started and completed again. popUpTo with inclusive removes the
                            // existing start entry and everything above it, leaving a fresh start
                            // screen whose date effect finds a non-empty value and keeps it.
                            resetSession(sessionStarted, sessionCompleted)
                            navController.navigate(CountTheObjectsScreens.StartScreen.route) {
                                popUpTo(CountTheObjectsScreens.StartScreen.route) {
                                    inclusive = true
                                }
                            }
                        }

                        "add_points" -> {
                            // Forwards the score from the end screen together with the start time
                            // captured on the first start-screen visit.
                            onCountTheObjectsCompleteListener.onComplete(
                                score,
                                startDateString.value,
                                "play_activity",
                                false,
                                ""
                            )
                        }

                        else -> {
                            // Any other button text, including an unknown one, leaves the
                            // activity. Once the end screen's effect has set sessionCompleted,
                            // maybeAbandon reports nothing from here.
                            maybeAbandon(onAnalyticsAbandoned, sessionStarted, sessionCompleted)
                            onCountTheObjectsCompleteListener.onAllDone()
                        }
                    }
                },
                mDefaultColor,
                classifier
            )
        }
    }
}

/**
 * Reports an abandon only for a round that started and did not finish. Started false (never begun)
 * or completed true (already reported) both skip it, so abandoned and completed are not both sent
 * for one round.
 */
private fun maybeAbandon(onAnalyticsAbandoned: () -> Unit, sessionStarted: MutableState<Boolean>, sessionCompleted: MutableState<Boolean>) {
    if (sessionStarted.value && !sessionCompleted.value) {
        onAnalyticsAbandoned()
    }
}

/**
 * Clears both round flags; startDateString is not part of this reset.
 */
private fun resetSession(sessionStarted: MutableState<Boolean>, sessionCompleted: MutableState<Boolean>) {
    sessionStarted.value = false
    sessionCompleted.value = false
}

@SuppressLint("SimpleDateFormat")
private fun getCurrentDate(format: String): String {
    // Locale.ENGLISH keeps digits and symbols fixed regardless of device language; the time is
    // formatted in the device's default time zone.
    val sdf = SimpleDateFormat(format, Locale.ENGLISH)
    return sdf.format(Calendar.getInstance().time)
}
