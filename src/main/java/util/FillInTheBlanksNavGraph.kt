/*
 * Hosts a fill-in-the-blanks activity as a three-screen navigation flow of start, question and
 * end. The quiz XML is read from assets at mPath and parsed. If parsing yields nothing or no
 * questions, the caller is told the activity is done and no screen is shown. Two remembered flags
 * track whether the current round has started or completed, so that start, complete and abandon
 * analytics each fire at most once per round. The replay path clears those flags.
 */
package util

import MivaVan.FillInTheBlanksQuizMaster
import Screen.FillInTheBlanksRememberWindowDpSize
import Screen.FillInTheBlanksScreenInfo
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
import com.meltalio.fillintheblankscore.FillInTHeBlanksEndScreen
import com.meltalio.fillintheblankscore.FillInTheBlankQuestionScreen
import com.meltalio.fillintheblankscore.FillInTheBlanksStartScreen
import com.meltalio.fillintheblankscore.OnFillInTheBlanksComplete
import com.meltalio.fillintheblankscore.OnStartButton
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@Composable
fun FillInTheBlanksNavGraph(
    navController: NavHostController,
    onActivityCompleteListener: OnFillInTheBlanksCompleteListener,
    mDefaultColor: Color,
    mPath: String,
    mHasQuiz:Boolean,
    mReadAgain:Boolean,
    modifier: Modifier = Modifier,
    mSize:Boolean,
    onAnalyticsStarted: () -> Unit = {},
    onAnalyticsCompleted: () -> Unit = {},
    onAnalyticsAbandoned: () -> Unit = {},
) {
    // These flags outlive recomposition so that each analytics callback fires at most once per
    // round; play_again clears them.
    val startDateString = remember { mutableStateOf("") }
    val sessionStarted = remember { mutableStateOf(false) }
    val sessionCompleted = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Keyed on mPath, so assets are re-read only when the path changes; the parse below is
    // likewise keyed on the XML text.
    val xml = remember(mPath) { FillInTheBlanksReadXmlFromAssets(context, mPath) }
    val FillInTheBlanks: FillInTheBlanksQuizMaster? = remember(xml) { FillInTheBlanksXmlParseUtil.parseXmlOrNull(xml) }
    val window = FillInTheBlanksRememberWindowDpSize()
    val screenClassifier = FillInTheBlanksScreenInfo().createClassifier(window)
    // Returning before NavHost means no screen is shown; LaunchedEffect(Unit) runs onAllDone once
    // per entry into composition rather than on every recomposition.
    if (FillInTheBlanks == null || FillInTheBlanks.questions.questionList.isEmpty()) {
        LaunchedEffect(Unit) { onActivityCompleteListener.onAllDone() }
        return
    }
    NavHost(navController = navController, startDestination = FillInTheBlanksScreens.StartScreen.route, modifier = modifier) {
        composable(FillInTheBlanksScreens.StartScreen.route) {
            LaunchedEffect(Unit) {
                // The start time is captured only once; resetSession does not clear it, so
                // add_points after a replay still reports the first round's start time.
                if (startDateString.value.isEmpty()) startDateString.value = getCurrentDate("yyyy-MM-dd HH:mm:ss")
            }
            // The trailing lambda marks the round started and fires onAnalyticsStarted only on its
            // first call. Going back to home runs the abandon check before onAllDone.
            FillInTheBlanksStartScreen(navController, object : OnStartButton { override fun onBackToHome() { maybeAbandon(onAnalyticsAbandoned, sessionStarted, sessionCompleted); onActivityCompleteListener.onAllDone() } }, mDefaultColor, screenClassifier, mSize){ if (!sessionStarted.value) { sessionStarted.value = true; onAnalyticsStarted() } }
        }
        // A missing selectedCard argument falls back to the string "Default".
        composable(FillInTheBlanksScreens.QuestionScreen.route, listOf(navArgument("selectedCard") { type = NavType.StringType })) { backStackEntry ->
            val selectedCard = backStackEntry.arguments?.getString("selectedCard") ?: "Default"
            // The completion callback ignores the score values it receives and only navigates to
            // the end screen; points reach the listener later through the add_points button.
            FillInTheBlankQuestionScreen(navController, FillInTheBlanks, object : OnFillInTheBlanksComplete { override fun onClickBack() { maybeAbandon(onAnalyticsAbandoned, sessionStarted, sessionCompleted); onActivityCompleteListener.onAllDone() }; override fun fillInTheBlankComplete(totalPoints: Int, correctAnswers: Int, attempt: Int, selectedCardNumbers: Int, mSize: Boolean) { navController.navigate(FillInTheBlanksScreens.EndScreen.route) } }, viewModel(), mDefaultColor, screenClassifier, selectedCard, mSize,mPath)
        }
        composable(FillInTheBlanksScreens.EndScreen.route) {
            // Setting the completed flag on arrival means a later exit through the else branch
            // below will not report an abandon.
            LaunchedEffect(Unit) { if (!sessionCompleted.value) { sessionCompleted.value = true; onAnalyticsCompleted() } }
            // Button ids are matched as strings, and any unrecognised id is treated as exit.
            // play_again clears the flags and pops the start screen inclusively before navigating
            // to it, so the back stack holds one fresh start screen.
            FillInTHeBlanksEndScreen(
                navController,
                mHasQuiz,
                mReadAgain,
                viewModel(),
                { selectedButton, earnedPoints ->
                    when (selectedButton) {
                        "read_again" -> onActivityCompleteListener.onReadAgain()
                        "quiz_again" -> onActivityCompleteListener.onQuizAgain()
                        "play_again" -> { resetSession(sessionStarted, sessionCompleted); navController.navigate(FillInTheBlanksScreens.StartScreen.route) { popUpTo(FillInTheBlanksScreens.StartScreen.route) { inclusive = true } } }
                        "add_points" -> onActivityCompleteListener.onComplete(earnedPoints, startDateString.value, "play_activity", false, "")
                        else -> { maybeAbandon(onAnalyticsAbandoned, sessionStarted, sessionCompleted); onActivityCompleteListener.onAllDone() }
                    }
                },  mDefaultColor, screenClassifier
            )
        }
    }
}
/**
 * Fires only between start and completion. Leaving from the question screen after pressing start
 * reports an abandon, while leaving from the start screen before pressing start does not.
 */
private fun maybeAbandon(onAnalyticsAbandoned: () -> Unit, sessionStarted: MutableState<Boolean>, sessionCompleted: MutableState<Boolean>) { if (sessionStarted.value && !sessionCompleted.value) onAnalyticsAbandoned() }
private fun resetSession(sessionStarted: MutableState<Boolean>, sessionCompleted: MutableState<Boolean>) { sessionStarted.value = false; sessionCompleted.value = false }
/**
 * Locale.ENGLISH keeps the formatted digits independent of the device locale; the time uses the
 * default time zone.
 */
private fun getCurrentDate(format: String): String = SimpleDateFormat(format, Locale.ENGLISH).format(Calendar.getInstance().time)
