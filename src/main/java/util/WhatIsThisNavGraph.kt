package util

import Screen.WhatIsThisScreenInfo
import Screen.rememberWindowDpSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.DpSize
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.example.whatisthiscore.OnWhatIsThisComplete
import com.example.whatisthiscore.OnWhatIsThisStartBack
import com.example.whatisthiscore.WhatIsThisEndScreen
import com.example.whatisthiscore.WhatIsThisQuestionScreen
import com.example.whatisthiscore.WhatIsThisStartScreen
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@Composable
fun WhatIsThisNavGraph(
    navController: NavHostController,
    onWhatIsThisCompleteListener: OnWhatIsThisCompleteListener,
    mDefaultColor: Long,
    mPath: String,
    mHasQuiz: Boolean,
    mReadAgain: Boolean,
    modifier: Modifier = Modifier,
    mSize: Boolean,
    onAnalyticsStarted: () -> Unit = {},
    onAnalyticsCompleted: () -> Unit = {},
    onAnalyticsAbandoned: () -> Unit = {}
) {

    // An empty string means no start time has been recorded yet.
    val startDateString = remember { mutableStateOf("") }

    // ── Analytics session state ────────────────────────────────────────────────
    // sessionStarted:   set to true when the StartScreen reports its start.
    // sessionCompleted: set to true when the EndScreen first appears.
    // (!started || completed) == true  means the session was either never started
    // or finished normally — in both cases we do NOT record an abandonment.
    val sessionStarted = remember { mutableStateOf(false) }
    val sessionCompleted = remember { mutableStateOf(false) }

    // Extract and parse assets
    val context = LocalContext.current

    // The asset is read again only when mPath changes, and the parse below is keyed on its result.
    val mWhatIsThisReadXml = remember(mPath) {
        WhatIsThisReadXmlFromAssets(context, mPath)
    }

    // parsed XML object — null if parsing fails
    val mWhatIsThisXml = remember(mWhatIsThisReadXml) {
        WhatIsThisXmlParseUtil.parseXmlOrNull(mWhatIsThisReadXml)
    }

    // Compute screen classifier
    val windowDpSize: DpSize = rememberWindowDpSize()  // Compose Dp-based width/height
    // This is not remembered, so a new classifier is built from the current window size on every
    // recomposition.
    val screenClassifier = WhatIsThisScreenInfo().createClassifier(windowDpSize)


    // If parsing failed or questions list is empty:
    // call onAllDone() exactly once, then return without a NavHost.
    if (mWhatIsThisXml == null || mWhatIsThisXml.questions.isEmpty()) {
        // Keyed on Unit, this runs once while the graph stays in this branch. The early return
        // means navController never gets a graph.
        LaunchedEffect(Unit) {
            onWhatIsThisCompleteListener.onAllDone()
        }
        return
    }


    NavHost(
        navController = navController,
        startDestination = WhatIsThisScreens.StartScreen.route,
        modifier = modifier
    ) {

        composable(route = WhatIsThisScreens.StartScreen.route) {

            LaunchedEffect(Unit) {
                // The date lives outside the NavHost, so it survives "play_again" returning here.
                // Only the first visit records a start time, and later visits keep it.
                if (startDateString.value.isEmpty()) {
                    startDateString.value = getCurrentDate("yyyy-MM-dd HH:mm:ss")
                }
            }

            val whatIsThisMainListener = object : OnWhatIsThisStartBack {
                override fun WhatIsThisStartBack() {
                    // The abandonment check runs before onAllDone so it still sees this session's
                    // flags.
                    maybeAbandon(onAnalyticsAbandoned, sessionStarted, sessionCompleted)
                    onWhatIsThisCompleteListener.onAllDone()
                }
            }

            // ── Fire analytics START on the very first StartScreen ──────────────
            WhatIsThisStartScreen(
                navController = navController,
                onWhatIsThisStartBack = whatIsThisMainListener,
                seed = mDefaultColor,
                screenClassifier = screenClassifier,
                mSize = mSize,
                onStartTap = {
                    if (!sessionStarted.value) {
                        // The flag is set before the callback, so repeated onStarted calls
                        // report a start only once per round; "play_again" clears it.
                        sessionStarted.value = true
                        onAnalyticsStarted()
                    }
                }
            )
        }

        composable(
            route = WhatIsThisScreens.QuestionScreen.route,
            arguments = listOf(navArgument("selectedCard") { type = NavType.StringType })
        ) { backStackEntry ->
            val selectedCard = backStackEntry.arguments?.getString("selectedCard") ?: "Default"

            WhatIsThisQuestionScreen(
                navController = navController,
                whatIsThis = mWhatIsThisXml,
                mPath = mPath,
                onWhatIsThisComplete = object : OnWhatIsThisComplete {
                    override fun onWhatIsThisClickBack() {
                        // ── User exited mid-session via the back button ──────────
                        maybeAbandon(onAnalyticsAbandoned, sessionStarted, sessionCompleted)
                        onWhatIsThisCompleteListener.onAllDone()
                    }
                },
                mDefaultColor = Color(mDefaultColor),
                screenClassifier = screenClassifier,
                selectedCard = selectedCard,
                mSize = mSize
            )
        }

        composable(route = WhatIsThisScreens.EndScreen.route) {
            LaunchedEffect(Unit) {
                // ── Fire analytics COMPLETION on the very first EndScreen ────────
                if (!sessionCompleted.value) {
                    // Once true, it stays true until "play_again". Later exits are never counted
                    // as abandonment.
                    sessionCompleted.value = true
                    onAnalyticsCompleted()
                }
            }
            // onAnalyticsCompleted() was already fired above.
            WhatIsThisEndScreen(
                navController = navController,
                mHasQuiz = mHasQuiz,
                mReadAgain = mReadAgain,
                onUserSelect = { selectedButton, totalPoints ->
                    when (selectedButton) {
                        "read_again" -> onWhatIsThisCompleteListener.onReadAgain()
                        "quiz_again" -> onWhatIsThisCompleteListener.onQuizAgain()
                        "play_again" -> {
                            // Inclusive popUpTo clears the old StartScreen and everything above
                            // it, leaving a single StartScreen. The session flags are reset for
                            // the new round.
                            resetSession(sessionStarted, sessionCompleted)
                            navController.navigate(WhatIsThisScreens.StartScreen.route) {
                                popUpTo(WhatIsThisScreens.StartScreen.route) {
                                    inclusive = true
                                }
                            }
                        }

                        "add_points" -> {
                            onWhatIsThisCompleteListener.onComplete(
                                totalPoints = totalPoints,
                                activityStartTime = startDateString.value,
                                activityEndTime = "play_activity",
                                isBooleanValue = false,
                                booleanValueRep = ""
                            )
                        }

                        else -> {
                            // Any unrecognised button id exits the same way as back, including the
                            // abandonment check.
                            maybeAbandon(onAnalyticsAbandoned, sessionStarted, sessionCompleted)
                            onWhatIsThisCompleteListener.onAllDone()
                        }
                    }
                },
                mDefaultColor = Color(mDefaultColor),
                screenClassifier = screenClassifier
            )
        }
    }
}

/**
 * Resets the analytics session flags to their initial state.
 */
private fun resetSession(
    sessionStarted: MutableState<Boolean>,
    sessionCompleted: MutableState<Boolean>
) {
    sessionStarted.value = false
    sessionCompleted.value = false
}

/**
 * Only calls [onAbandoned] when a session started but did not reach the EndScreen.
 */
private fun maybeAbandon(
    onAbandoned: () -> Unit,
    sessionStarted: MutableState<Boolean>,
    sessionCompleted: MutableState<Boolean>
) {
    // Both conditions are needed. A session that never started, or that reached the EndScreen, is
    // not abandoned.
    if (sessionStarted.value && !sessionCompleted.value) onAbandoned()
}


private fun getCurrentDate(format: String): String {
    // Locale.ENGLISH keeps digits and names independent of the device locale. The time uses the
    // default time zone.
    val dateFormat = SimpleDateFormat(format, Locale.ENGLISH)
    return dateFormat.format(Calendar.getInstance().time)
}
