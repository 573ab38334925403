/*
 * Hosts a three-screen tap-and-learn flow (start, question, end) in a Compose NavHost, after
 * loading and parsing the activity's JSON content for the given path. If the content is absent or
 * fails to parse, the graph is never built and the listener's onAllDone is called instead. Three
 * remembered states, shared by every destination, track the session: the start date string,
 * whether the learner tapped start, and whether the end screen was reached. The two flags decide
 * which analytics callback fires: started on the first start tap, completed on the first
 * end-screen display, and abandoned on an exit between them.
 */
package Util

import Screen.TapAndLearnScreenInfo
import Screen.rememberWindowDpSize

import TapAndLearnsModel.TapAndLearn

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.google.gson.Gson
import com.meltalio.tapandlearnscore.OnTapAndLearnComplete
import com.meltalio.tapandlearnscore.OnTapAndLearnStartBack
import com.meltalio.tapandlearnscore.TapAndLearnEndScreen
import com.meltalio.tapandlearnscore.TapAndLearnQuestionScreen
import com.meltalio.tapandlearnscore.TapAndLearnStartScreen

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.time.Duration

@Composable
fun TapAndLearnNavGraph(
    navController: NavHostController,
    onTapAndLearnCompleteListener: OnTapAndLearnCompleteListener,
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
    val context = LocalContext.current
    // Held above the NavHost, so it survives moves between destinations. The start screen's effect
    // fills it once, and the add_points branch reads it.
    val startDateString = remember { mutableStateOf("") }
    // Both flags are plain remember state, so they last while this composable stays in composition
    // and are cleared only by resetSession.
    val sessionStarted = remember { mutableStateOf(false) }
    val sessionCompleted = remember { mutableStateOf(false) }
    fun resetSession() {
        sessionStarted.value = false
        sessionCompleted.value = false
    }

    // Reports abandonment only for a session that was started and not yet completed. For example,
    // tapping start and then pressing back on a question fires onAnalyticsAbandoned, while leaving
    // from the end screen fires nothing because completed is already true.
    fun maybeAbandon() {
        if (sessionStarted.value && !sessionCompleted.value) {
            onAnalyticsAbandoned()
        }
    }

    // 1. Locate the content file under the given path
    val jsonFileName = mPath + "/tapandlearn/tapandlearn.json"
    val raw = tapAndLearnLoadJsonFromAsset(context, jsonFileName)

    // 2. Parse only when the loaded text changes
    val tapAndLearn: TapAndLearn? = remember(raw) {
        // Null or blank text yields null without parsing, and any Gson exception is also turned
        // into null, so both cases end in the early onAllDone path below.
        if (raw.isNullOrBlank()) null
        else try {
            Gson().fromJson(raw, TapAndLearn::class.java)
        } catch (e: Exception) {
            null
        }
    }

    val windowDpSize = rememberWindowDpSize()
    // Rebuilt on each recomposition from the current window size and handed to every screen.
    val classifier = TapAndLearnScreenInfo().createClassifier(windowDpSize)

    // 3. If data is missing, fire onAllDone immediately
    if (tapAndLearn == null) {
        // Keyed on Unit, so onAllDone runs once when this branch enters composition rather than on
        // every recomposition. The return then skips building the NavHost.
        LaunchedEffect(Unit) {
            onTapAndLearnCompleteListener.onAllDone()
        }
        return
    }
    NavHost(
        navController = navController,
        startDestination = TapAndLearnScreens.StartScreen.route,
        modifier = modifier
    ) {
        composable(route = TapAndLearnScreens.StartScreen.route) {

            // Record the start date the first time this screen appears
            LaunchedEffect(Unit) {
                // The empty check makes this first-visit only, since the effect runs again
                // whenever this destination re-enters composition.
                if (startDateString.value.isEmpty()) {
                    startDateString.value = getCurrentDate("yyyy-MM-dd HH:mm:ss")
                }
            }

            // Render the start screen, passing callbacks
            TapAndLearnStartScreen(
                navController = navController,
                onTapAndLearnStartBack = object : OnTapAndLearnStartBack {
                    // Leaving from the start screen counts as abandonment only if start was
                    // already tapped in this session.
                    override fun TapAndLearnStartBack() {
                        maybeAbandon()
                        onTapAndLearnCompleteListener.onAllDone()
                    }
                },
                screenClassifier = classifier,
                mSize = mSize,
                timeout = Duration.ZERO,
                learn = tapAndLearn,
                onStartTap = {
                    if (!sessionStarted.value) {
                        // The guard means repeated start taps within one session report
                        // onAnalyticsStarted once.
                        sessionStarted.value = true
                        onAnalyticsStarted()
                    }
                }
            )

        }

        composable(
            route = TapAndLearnScreens.QuestionScreen.route,
            arguments = listOf(navArgument("selectedCard") { type = NavType.StringType })
        ) { backStackEntry ->
            val selectedCard = backStackEntry.arguments?.getString("selectedCard") ?: "Default"
            // A missing selectedCard argument falls back to the literal "Default", which is passed
            // on unchanged to the question screen.
            tapAndLearn?.let { data ->
                TapAndLearnQuestionScreen(
                    navController = navController,
                    tapAndLearn = data,
                    mPath = mPath,
                    mDefaultColor = mDefaultColor,
                    screenClassifier = classifier,
                    selectedCard = selectedCard,
                    mSize = mSize,
                    onTapAndLearnComplete = object : OnTapAndLearnComplete {
                        // Backing out of a question mid-session reports abandonment before the
                        // host is told the activity is finished.
                        override fun onTapAndLearnClickBack() {
                            maybeAbandon()
                            onTapAndLearnCompleteListener.onAllDone()
                        }
                    })
            }
        }

        // End Screen
        composable(
            route = TapAndLearnScreens.EndScreen.route
        ) {
            // 1) Mark completion exactly once when End shows
            LaunchedEffect(Unit) {
                // The flag is shared state, so re-entering the end screen does not fire completion
                // again until play_again clears it.
                if (!sessionCompleted.value) {
                    sessionCompleted.value = true
                    onAnalyticsCompleted()
                }
            }
            // Button identifiers are matched as strings. add_points forwards the points with the
            // stored start date and fixed remaining arguments, and any identifier not listed is
            // treated as an exit.
            TapAndLearnEndScreen(
                navController = navController,
                mHasQuiz = mHasQuiz,
                mReadAgain = mReadAgain,
                onUserSelect = { button, points ->
                    when (button) {
                        "read_again" -> onTapAndLearnCompleteListener.onReadAgain()
                        "quiz_again" -> onTapAndLearnCompleteListener.onQuizAgain()
                        "play_again" -> {
                            resetSession()
                            navController.navigate(TapAndLearnScreens.StartScreen.route) {
                                // Clearing the stack up to and including the start route leaves a
                                // single start screen instead of stacking a new one on each replay.
                                // The start date lives above the NavHost, so the replay keeps the
                                // first start date; the session flags are reset above, so it
                                // reports its own start and completion.
                                popUpTo(TapAndLearnScreens.StartScreen.route) { inclusive = true }
                            }
                        }
                        "add_points" -> onTapAndLearnCompleteListener.onComplete(points, startDateString.value, "play_activity", false, "")
                        else -> {
                            maybeAbandon()
                            onTapAndLearnCompleteListener.onAllDone()
                        }
                    }
                },
                mDefaultColor = mDefaultColor,
                screenClassifier = classifier
            )
        }
    }
}

/**
 * Formats the current time in the device's default time zone. Locale.ENGLISH keeps the digits and
 * symbols the same whatever the user's language, so the pattern used above always gives a
 * 19-character string.
 */
private fun getCurrentDate(format: String): String {
    val sdf = SimpleDateFormat(format, Locale.ENGLISH)
    val calendar = Calendar.getInstance()
    return sdf.format(calendar.time)
}
