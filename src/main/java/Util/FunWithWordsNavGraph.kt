/*
 * Builds a three-destination Compose navigation graph (start, question, end) for an activity read
 * from an XML asset at mPath, and reports session analytics through optional callbacks. If parsing
 * yields no quiz or an empty question list, no graph is shown and onAllDone fires instead. All
 * destinations share two remembered flags. Tapping start sets sessionStarted, reaching the end
 * screen sets sessionCompleted, and each exit path calls maybeAbandon, so abandonment is reported
 * only between those two events. A timestamp taken on the first start-screen visit is sent along
 * with points when they are added.
 */
package Util

import WelsaRen.FunWithWordsQuizMaster
import Screen.FunWithWordsScreenInfo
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
import com.meltalio.funwithwordscore.FunWithWordsEndScreen
import com.meltalio.funwithwordscore.FunWithWordsQuestionScreen
import com.meltalio.funwithwordscore.FunWithWordsStartScreen
import com.meltalio.funwithwordscore.OnFunWithWordsComplete
import com.meltalio.funwithwordscore.OnFunWithWordsImageStartBack
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

// Reports an abandoned session only if it was started and not yet completed
private fun maybeAbandon(
    sessionStarted: MutableState<Boolean>,
    sessionCompleted: MutableState<Boolean>,
    onAnalyticsAbandoned: () -> Unit
) {
    // For example, backing out of the question screen after tapping start reports an abandonment,
    // while leaving the start screen before tapping start reports nothing.
    if (sessionStarted.value && !sessionCompleted.value) {
        onAnalyticsAbandoned()
    }
}

/**
 * Clearing both flags lets a replayed session report started and completed again; only the
 * "play_again" branch calls this.
 */
private fun resetSession(
    sessionStarted: MutableState<Boolean>,
    sessionCompleted: MutableState<Boolean>
) {
    sessionStarted.value = false
    sessionCompleted.value = false
}

@Composable
fun FunWithWordsNavGraph(
    navController: NavHostController,
    onFunWithWordsCompleteListener: OnFunWithWordsCompleteListener,
    mDefaultColor: Color,
    mPath: String,
    mHasQuiz: Boolean,
    mReadAgain: Boolean,
    modifier: Modifier = Modifier,
    mSize: Boolean,

    // ---- Analytics callbacks ----
    onAnalyticsStarted: () -> Unit = {},
    onAnalyticsCompleted: () -> Unit = {},
    onAnalyticsAbandoned: () -> Unit = {},
) {

    // An empty value means the start time has not been captured yet. Since resetSession does not
    // touch it, replays keep the first start time.
    var xmlStartDate by remember { mutableStateOf("") }

    val sessionStarted = remember { mutableStateOf(false) }
    val sessionCompleted = remember { mutableStateOf(false) }

    val context = LocalContext.current
    // The asset is reread only when mPath changes, and the questions are reparsed only when the
    // content changes, so recompositions do not repeat the file work.
    val xmlContent = remember(mPath) { FunWithWordsReadXmlFromAssets(context, mPath) }

    val questions: FunWithWordsQuizMaster? = remember(xmlContent) {
        FunWithWordsXmlParseUtil.parseXmlOrNull(xmlContent)
    }

    val windowClassInfo = rememberWindowDpSize()
    // A new FunWithWordsScreenInfo is created on every recomposition; the screens receive only the
    // classifier derived from the window size.
    val mScreenClassInfoCreator = FunWithWordsScreenInfo()
    val mWindowCol = mScreenClassInfoCreator.createClassifier(windowClassInfo)

    // The early return happens before NavHost, so none of the screens are composed.
    // LaunchedEffect(Unit) runs onAllDone once while this branch stays in composition, not on
    // every recomposition.
    if (questions == null || questions.questions.question.isEmpty()) {
        LaunchedEffect(Unit) {
            onFunWithWordsCompleteListener.onAllDone()
        }
        return
    }
    NavHost(
        navController = navController,
        startDestination = FunWithWordsScreens.StartScreen.route,
        modifier = modifier
    ) {
        composable(route = FunWithWordsScreens.StartScreen.route) {
            LaunchedEffect(Unit) {
                // This guard keeps the original timestamp when the start screen is shown again,
                // for example after "play_again" navigates back to it.
                if(xmlStartDate.isEmpty()) {
                    xmlStartDate = getCurrentDate("yyyy-MM-dd HH:mm:ss")
                }
            }
            FunWithWordsStartScreen(
                navController = navController,
                funWithWords = questions,
                onFunWithWordsImageStartBack = object : OnFunWithWordsImageStartBack {
                    override fun FunWithWordsStartBack() {
                         // Leaving from the start screen ends the whole activity through
                         // onAllDone, after any pending abandonment is reported.
                         maybeAbandon(sessionStarted, sessionCompleted, onAnalyticsAbandoned)
                        onFunWithWordsCompleteListener.onAllDone()
                    }
                },
                value = mDefaultColor,
                screenClassifier = mWindowCol,
                mSize = mSize,
                onStartTap = {
                    // ✅ mark started once
                    if (!sessionStarted.value) {
                        sessionStarted.value = true
                        onAnalyticsStarted()
                    }
                }
            )
        }

        composable(
            FunWithWordsScreens.QuestionScreen.route,
            arguments = listOf(
                navArgument("selectedCard")
                {
                    type = NavType.StringType
                }
            )
        )
        { backStackEntry ->
            val selectedOption = backStackEntry.arguments?.getString("selectedCard") ?: "Default"
            // If the "selectedCard" argument is missing, "Default" is passed as the card.
            FunWithWordsQuestionScreen(
                navController = navController,
                funWithWords = questions,
                onFunWithWordsComplete = object : OnFunWithWordsComplete {
                    override fun onFunWithWordsClickBack() {
                        maybeAbandon(sessionStarted, sessionCompleted, onAnalyticsAbandoned)
                        onFunWithWordsCompleteListener.onAllDone()
                    }
                },
                mDefaultColor = mDefaultColor,
                screenClassifier = mWindowCol,
                selectedCard = selectedOption,
                mSize = mSize,
                mPath = mPath
            )
        }
        composable(route = FunWithWordsScreens.EndScreen.route)
        {
            // This runs when the end screen enters composition. The flag check stops
            // onAnalyticsCompleted from firing twice if the end destination is shown again without
            // a reset.
            LaunchedEffect(Unit) {
                if (!sessionCompleted.value) {
                    sessionCompleted.value = true
                    onAnalyticsCompleted()
                }
            }
            FunWithWordsEndScreen(
                navController =  navController,
                mHasQuiz = mHasQuiz,
                mReadAgain = mReadAgain,
                onUserSelect = { button, points ->
                    when (button) {
                        "read_again" -> onFunWithWordsCompleteListener.onReadAgain()
                        "quiz_again" -> onFunWithWordsCompleteListener.onQuizAgain()
                        "play_again" -> {
                            // The reset comes before navigating, so the next start tap reports a
                            // new start.
                            resetSession(sessionStarted, sessionCompleted)
                            navController.navigate(FunWithWordsScreens.StartScreen.route) {
                                // The inclusive popUpTo removes the existing start entry and
                                // everything above it, so the fresh start screen replaces it and
                                // back cannot return to the old question or end screens.
                                popUpTo(FunWithWordsScreens.StartScreen.route) { inclusive = true }
                            }
                        }
                        "add_points" -> {
                            // Points are reported with the first start timestamp. This branch
                            // neither ends the activity nor changes the session flags.
                            onFunWithWordsCompleteListener.onComplete(
                                points = points,
                                startDate = xmlStartDate,
                                type = "play_activity",
                                isCorrectKeyExist = false,
                                correctAnswer = ""
                            )
                        }
                        else -> {
                             // Any other button label exits. sessionCompleted was already set when
                             // the end screen appeared, so maybeAbandon normally reports nothing
                             // here.
                             maybeAbandon(sessionStarted, sessionCompleted, onAnalyticsAbandoned)
                            onFunWithWordsCompleteListener.onAllDone()
                        }
                    }
                },
                mDefaultColor = mDefaultColor,
                screenClassifier = mWindowCol
            )

        }
    }
}
private fun getCurrentDate(format: String): String {
    // Locale.ENGLISH keeps the digits and text independent of the device locale, while the time
    // uses the default time zone.
    val dateFormat = SimpleDateFormat(format, Locale.ENGLISH)
    val date = Calendar.getInstance().time
    return dateFormat.format(date)
}
