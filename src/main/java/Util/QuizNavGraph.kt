/*
 * Builds a three-screen quiz flow (start, questions, end) on a navigation host, reading the quiz
 * from an asset path and parsing it. Every destination shares state remembered by the enclosing
 * composable: a start timestamp and two flags that record whether a session started and completed.
 * The flags make the started and completed analytics callbacks fire once until resetSession clears
 * them, and let exits report abandonment only for a session that was started but not finished. The
 * question and end screens take their QuizViewModel from the start screen's back stack entry, so
 * they share one instance while that entry is on the stack.
 */
package Util

import Screen.QuizScreenInfo
import Screen.rememberWindowDpSize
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
import com.meltalio.quizscore.OnQuizComplete
import com.meltalio.quizscore.OnQuizStartBack
import com.meltalio.quizscore.QuizEndScreen
import com.meltalio.quizscore.QuizQuestionScreen
import com.meltalio.quizscore.QuizStartScreen
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@Composable
fun QuizNavGraph(
    navController: NavHostController,
    onQuizCompleteListener: OnQuizSCompleteListener,
    mDefaultColor: Color,
    mPath: String,
    mSize: Boolean,
    modifier: Modifier = Modifier,
    mHasQuiz: Boolean,
    onAnalyticsStarted: () -> Unit = {},
    onAnalyticsAbandoned: () -> Unit = {},
    onAnalyticsCompleted: () -> Unit = {}
) {

    // Empty means no start time has been recorded yet. It survives recomposition and navigation,
    // so the date later passed to onComplete is the first visit to the start screen.
    var startDateString = remember { mutableStateOf("") }
    // Set by the start screen's onStart and read by maybeAbandon; resetSession clears it.
    var sessionStarted = remember { mutableStateOf(false) }
    var sessionCompleted = remember { mutableStateOf(false) }

    val context = LocalContext.current
    // The asset is re-read only when mPath changes, and the parse reruns only when the XML text
    // changes.
    val xml = remember(mPath) { QuizReadXmlFromAssets(context, mPath) }
    val quiz = remember(xml) { QuizXmlParseUtil.parseQuizOrNull(xml) }
    val dpSize = rememberWindowDpSize()
    val classifier = QuizScreenInfo().createClassifier(dpSize)
    // Nothing to show: finish right away.
    if (quiz == null || quiz.questions.questionList.isEmpty()) {
        // Keyed on Unit, so onAllDone runs once while this branch stays composed; the return keeps
        // the NavHost from being built for a missing or empty quiz.
        LaunchedEffect(Unit) { onQuizCompleteListener.onAllDone() }
        return
    }

    NavHost(
        navController = navController,
        startDestination = QuizScreens.StartScreen.route,
        modifier = modifier
    ) {
        composable(QuizScreens.StartScreen.route) {

            // Because of the empty check, coming back here through quiz_again keeps the original
            // timestamp rather than taking a new one.
            LaunchedEffect(Unit) {
                if (startDateString.value.isEmpty()) {
                    startDateString.value = getCurrentDate("yyyy-MM-dd HH:mm:ss")
                }
            }
            val back = object : OnQuizStartBack {
                override fun QuizStartBack() {
                    maybeAbandon(onAnalyticsAbandoned, sessionStarted, sessionCompleted)
                    onQuizCompleteListener.onAllDone()
                }
            }
            // Remembered so the screen gets the same lambda unless onAnalyticsStarted changes. The
            // flag means repeated start presses report only one start per session.
            val onStart = remember(onAnalyticsStarted) {
                {
                    if (!sessionStarted.value) {
                        sessionStarted.value = true
                        onAnalyticsStarted()
                    }
                }
            }

            QuizStartScreen(
                navController,
                back,
                classifier,
                mSize,
                mDefaultColor,
                onStart
            )
        }



            composable(QuizScreens.QuestionScreen.route, arguments = listOf(
                navArgument("selectedCard") { type = NavType.StringType },
                navArgument("reviewMode") { type = NavType.BoolType; defaultValue = false },
                navArgument("Score") { type = NavType.IntType })
            ) { backStackEntry ->
                val parentEntry = remember(backStackEntry) {
                    // The start entry must still be on the back stack; otherwise getBackStackEntry
                    // throws IllegalArgumentException.
                    navController.getBackStackEntry(QuizScreens.StartScreen.route)
                }
                // Scoping to the start entry lets the question and end screens share state such as
                // questionIndex.
                val quizViewModel: QuizViewModel =  viewModel(viewModelStoreOwner = parentEntry)
                // Falls back to "Default", false and 0 when the arguments bundle is missing.
                val selectedCard = backStackEntry.arguments?.getString("selectedCard") ?: "Default"
                val mReviewMode = backStackEntry.arguments?.getBoolean("reviewMode") ?: false
                val score = backStackEntry.arguments?.getInt("Score") ?: 0

                val comp = object : OnQuizComplete {
                    override fun onQuizClickBack() {
                        maybeAbandon(onAnalyticsAbandoned, sessionStarted, sessionCompleted)
                        onQuizCompleteListener.onAllDone()
                    }
                }

                QuizQuestionScreen(
                    navController,
                    mPath,
                    quiz,
                    comp,
                    mDefaultColor,
                    classifier,
                    quizViewModel,
                    selectedCard,
                    mSize,
                    mReviewMode,
                    score
                )
            }
        composable(QuizScreens.EndScreen.route, arguments = listOf(
            navArgument("Score") { type = NavType.IntType },
            navArgument("totalQuestions") { type = NavType.IntType },
            navArgument("Dialog") { type = NavType.BoolType },
        ))
        { backStackEntry ->
            val parentEntry = remember(backStackEntry) {
                navController.getBackStackEntry(QuizScreens.StartScreen.route)
            }

            val quizViewModel: QuizViewModel =  viewModel(viewModelStoreOwner = parentEntry)
            val score = backStackEntry.arguments?.getInt("Score") ?: 0
            val totalQuestions = backStackEntry.arguments?.getInt("totalQuestions") ?: 0
            val mDialog = backStackEntry.arguments?.getBoolean("Dialog") ?: false

            // Marks the session complete once. After this, maybeAbandon no longer reports an exit.
            LaunchedEffect(Unit) {
                if (!sessionCompleted.value) {
                    sessionCompleted.value = true
                    onAnalyticsCompleted()
                }
            }
            // Rebuilt only when one of these keys changes, so the end screen keeps a stable
            // callback across recompositions.
            val onSelect = remember(
                quizViewModel,
                navController,
                totalQuestions,
                score,
                onQuizCompleteListener,
                onAnalyticsAbandoned
            ) {
                { selectedButton: String, points: Int ->
                    when (selectedButton) {

                        "review" -> {
                            // Resets the shared index so that review starts at the first question.
                            quizViewModel.questionIndex = 0

                            // For example, 10 questions and a score of 7 give createRoute("10",
                            // true, 7). The question count is sent as the selectedCard string, and
                            // review mode is turned on.
                            navController.navigate(
                                QuizScreens.QuestionScreen.createRoute(
                                    totalQuestions.toString(),
                                    true,
                                    score
                                )
                            ) {
                                // Pops the back stack down to the existing question destination
                                // before the review entry is pushed.
                                popUpTo(QuizScreens.QuestionScreen.route)
                            }
                        }

                        "read_again" -> {
                            onQuizCompleteListener.onReadAgain()
                        }

                        "quiz_again" -> {
                            // Clearing both flags lets the next start report again and lets a
                            // later exit count as abandonment. The start date is not cleared.
                            resetSession(sessionStarted, sessionCompleted)
                            navController.navigate(QuizScreens.StartScreen.route) {
                                popUpTo(QuizScreens.StartScreen.route)
                            }
                        }

                        "play_again" -> {
                            onQuizCompleteListener.onPlayActivity()
                        }

                        "add_points" -> {
                            // With a score of 7 out of 10, the summary string is "7 of 10". It is
                            // sent together with the earned points and the first start timestamp.
                            onQuizCompleteListener.onComplete(
                                points,
                                startDateString.value,
                                "quiz",
                                true,
                                "$score of $totalQuestions"
                            )
                        }

                        else -> {
                            // Any selection string not matched above ends the flow. It is treated
                            // like a back press, so an unfinished session is reported as abandoned
                            // first.
                            maybeAbandon(
                                onAnalyticsAbandoned,
                                sessionStarted,
                                sessionCompleted
                            )
                            onQuizCompleteListener.onAllDone()
                        }
                    }
                }
            }
            QuizEndScreen(
                navController,
                mHasQuiz,
                quizViewModel,
                onSelect,
                mDefaultColor,
                score,
                totalQuestions,
                mDialog
            )
        }
    }
}




private fun maybeAbandon(
    onAnalyticsAbandoned: () -> Unit,
    sessionStarted: MutableState<Boolean>,
    sessionCompleted: MutableState<Boolean>
) {
    // For example, going back from the start screen before pressing start reports nothing, and
    // neither does leaving after the end screen was reached.
    if (sessionStarted.value && !sessionCompleted.value) {
        onAnalyticsAbandoned()
    }
}

private fun resetSession(
    sessionStarted: MutableState<Boolean>,
    sessionCompleted: MutableState<Boolean>
) {
    // Both flags go back to the state before a first start, as if the session had never begun.
    sessionStarted.value = false
    sessionCompleted.value = false
}

private fun getCurrentDate(format: String): String {
    // A fixed English locale keeps the formatted text the same whatever the device locale.
    val sdf = SimpleDateFormat(format, Locale.ENGLISH)
    return sdf.format(Calendar.getInstance().time)
}
