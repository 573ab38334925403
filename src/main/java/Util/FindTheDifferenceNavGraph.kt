/*
 * Builds a three-destination find-the-difference flow (start, question, end) on a Compose NavHost,
 * after loading and parsing a JSON asset found under mPath. If that asset is missing, blank or
 * fails to parse, no navigation is built and onAllDone is called instead. Two remembered flags,
 * sessionStarted and sessionCompleted, are shared by all destinations so that each analytics
 * callback fires once per session. Start fires on the first start tap, completion fires on the
 * first arrival at the end screen, and abandonment fires only when the user leaves in between. The
 * play_again choice clears both flags, while startDateString is set once and passed to onComplete
 * when points are added.
 */
package Util

import BelleVio.FindTheDifferencesFindTheDifference
import Screen.FindTheDifferencesScreenInfo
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
import com.google.gson.Gson
import com.meltalio.findthedifferencecore.FindTheDifferenceEndScreen
import com.meltalio.findthedifferencecore.FindTheDifferenceQuestionScreen
import com.meltalio.findthedifferencecore.FindTheDifferenceStartScreen
import com.meltalio.findthedifferencecore.OnFindTheDifferenceComplete
import com.meltalio.findthedifferencecore.OnFindTheDifferenceStartBack
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@Composable
fun FindTheDifferenceNavGraph(
    navController: NavHostController,
    onFindTheDifferenceCompleteListener: OnFindTheDifferenceCompleteListener,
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

    val context = LocalContext.current
    // Empty means not yet set; it is only filled when empty, so a replay through play_again keeps
    // the first session's start time.
    var startDateString by remember { mutableStateOf("") }
    var sessionStarted by remember { mutableStateOf(false) }
    var sessionCompleted by remember { mutableStateOf(false) }
    // For example, an mPath of "books/1" reads "books/1/findthedifference/findthedifference.json";
    // the read sits outside remember, so it runs on each recomposition.
    val mJson: String? = findTheDifferenceLoadJsonFromAsset(
        context = context,
        mPath + "/findthedifference/" + "findthedifference.json"
    )
    // Keyed on the JSON text, so parsing reruns only when the text changes; null or blank text, or
    // any exception thrown by Gson, gives null.
    val findTheDifference: FindTheDifferencesFindTheDifference? = remember(mJson) {
        if (mJson.isNullOrBlank()) {
            null
        } else {
            try {
                Gson().fromJson(mJson, FindTheDifferencesFindTheDifference::class.java)
            } catch (_: Exception) {
                null
            }
        }
    }
    val windowDpSize = rememberWindowDpSize()
    val screenInfo = FindTheDifferencesScreenInfo()
    val classifier = screenInfo.createClassifier(windowDpSize)


    // The effect is keyed on Unit, so onAllDone runs once for this composition, and returning here
    // means the NavHost is never built.
    if (findTheDifference == null) {
        LaunchedEffect(Unit) {
            onFindTheDifferenceCompleteListener.onAllDone()
        }
        return
    }

    NavHost(
        navController = navController,
        startDestination = FindTheDifferenceScreens.StartScreen.route,
        modifier = modifier
    ) {
        composable(route = FindTheDifferenceScreens.StartScreen.route) {
            // This runs each time the start destination enters composition, but the emptiness
            // check keeps the earliest timestamp.
            LaunchedEffect(Unit) {
                if (startDateString.isEmpty()) startDateString =
                    getCurrentDate("yyyy-MM-dd HH:mm:ss") // Initialize with the current date-time
            }
            FindTheDifferenceStartScreen(
                navController = navController,
                onFindTheDifferenceStartBack = object : OnFindTheDifferenceStartBack {
                    override fun FindTheDifferenceStartBack() {
                        // Abandonment is only reported for a session that was started but not yet
                        // completed; leaving before the first tap reports nothing.
                        if (sessionStarted && !sessionCompleted) {
                            onAnalyticsAbandoned()
                        }
                        onFindTheDifferenceCompleteListener.onAllDone()
                    }

                },
                screenClassifier = classifier,
                mSize = mSize,
                startTime = System.currentTimeMillis(),
                onStartTap = {
                    if (!sessionStarted) {
                        // Reset by play_again, so replaying from the end screen reports its own
                        // start.
                        sessionStarted = true
                        // The guard keeps repeated taps within one session from reporting the
                        // start more than once.
                        onAnalyticsStarted()
                    }
                }
            )
        }
        // The question route carries a string argument selectedCard; if it is absent, "Default" is
        // passed on.
        composable(
            route = FindTheDifferenceScreens.QuestionScreen.route,
            arguments = listOf(navArgument("selectedCard") { type = NavType.StringType })
        )
        { backStackEntry ->
            val selectedCard = backStackEntry.arguments?.getString("selectedCard") ?: "Default"
            if (findTheDifference != null) {
                FindTheDifferenceQuestionScreen(
                    navController = navController,
                    FindTheDifference = findTheDifference,
                    mPath = mPath,
                    onFindTheDifferenceComplete = object : OnFindTheDifferenceComplete {
                        override fun onFindTheDifferenceClickBack() {
                            // This uses the same started-but-not-completed rule as the start
                            // screen's back action.
                            if (sessionStarted && !sessionCompleted) {
                                onAnalyticsAbandoned()
                            }
                            onFindTheDifferenceCompleteListener.onAllDone()
                        }

                    },
                    
                    mDefaultColor = mDefaultColor,
                    screenClassifier = classifier,
                    selectedCard = selectedCard,
                    mSize = mSize,
                )
            }
        }
        composable(route = FindTheDifferenceScreens.EndScreen.route) {
            LaunchedEffect(Unit) {
                // Reset by play_again too, so a replay reports its own completion or
                // abandonment.
                if (!sessionCompleted) {
                    // Marking completion here makes later exits from the end screen skip the
                    // abandonment callback for this session.
                    sessionCompleted = true
                    onAnalyticsCompleted()
                }
            }
            FindTheDifferenceEndScreen(
                navController = navController,
                mHasQuiz = mHasQuiz,
                mReadAgain = mReadAgain,
                onUserSelect = { selectedButton, points ->
                    when (selectedButton) {
                        "read_again" -> {
                            // This hands control back to the listener without touching the
                            // analytics flags.
                            onFindTheDifferenceCompleteListener.onReadAgain()
                        }

                        "quiz_again" -> {
                            onFindTheDifferenceCompleteListener.onQuizAgain()
                        }

                        "play_again" -> {
                            // Both flags are cleared before navigating, so the next start tap and
                            // end visit report again.
                            sessionStarted = false
                            sessionCompleted = false
                            // popUpTo with inclusive removes the old start entry and everything
                            // above it, leaving a single fresh start screen on the back stack.
                            navController.navigate(FindTheDifferenceScreens.StartScreen.route) {
                                popUpTo(FindTheDifferenceScreens.StartScreen.route) { inclusive = true }
                            }
                        }

                        "add_points" -> {
                            // The points are sent with the session start time and fixed remaining
                            // arguments; the session flags stay as they are.
                            onFindTheDifferenceCompleteListener.onComplete(
                                points = points,
                                startDateString,
                                "play_activity",
                                false,
                                ""
                            )
                        }

                        else -> {
                            // Any other selection is treated as leaving the flow, with abandonment
                            // reported only for an unfinished started session.
                            if (sessionStarted && !sessionCompleted) {
                                onAnalyticsAbandoned()
                            }
                            onFindTheDifferenceCompleteListener.onAllDone()
                        }
                    }
                },
                mDefaultColor = mDefaultColor, screenClassifier = classifier
            )
        }
    }
}

private fun getCurrentDate(format: String): String {
    // An English locale is fixed so the text does not vary with the device language; the time zone
    // comes from the device default through Calendar.getInstance.
    val sdf = SimpleDateFormat(format, Locale.ENGLISH)
    return sdf.format(Calendar.getInstance().time)
}
