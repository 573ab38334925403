/*
 * Builds the quiz flow as a Compose navigation graph with four destinations: start, questions, end
 * and a feedback dialog. The quiz xml is read from assets by path and parsed. If parsing yields
 * nothing or no questions, the listener's onAllDone runs instead and no graph is shown. The start,
 * question and end screens share one MathViewModel tied to the start screen's back-stack entry, so
 * the answers recorded on the question screen are what the end screen and review see. Remembered
 * flags outside the graph track one session: started on the start tap, completed on first
 * end-screen entry, and cleared by quiz again.
 */
package MathUtil

import VelleLor.Question
import BelreMex.MathScreenInfo
import BelreMex.mathRememberWindowDpSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.google.gson.Gson
import com.meltalio.mathscore.MathEndScreen
import com.meltalio.mathscore.MathFeedBackDialogScreen
import com.meltalio.mathscore.MathQuestionScreen
import com.meltalio.mathscore.MathStartScreen
import com.meltalio.mathscore.OnMathComplete
import com.meltalio.mathscore.OnMathFeedBackComplete
import com.meltalio.mathscore.OnMathStartBack
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Hosts the whole quiz for one asset path. isAssetsBook reaches the start and question screens as
 * mSize, and mHasQuiz goes only to the end screen. The session callbacks default to no-ops, and
 * onAbandoned fires only through maybeAbandon, on exits taken after a start tap and before the end
 * screen.
 */
@Composable
fun MathNavGraph(
    navController: NavHostController,
    onMathCompleteListener: OnMathsCompleteListener,
    mDefaultColor: Color,
    mPath: String,
    mHasQuiz: Boolean,
    modifier: Modifier = Modifier,
    isAssetsBook: Boolean,
    onStarted: () -> Unit = {},
    onCompleted: () -> Unit = {},
    onAbandoned: () -> Unit = {}
) {
    // Holds the quiz start time. It stays empty until the start screen first composes, and
    // resetSession never clears it.
    val startDateString = remember { mutableStateOf("") }
    // Session flags so the start, completion and abandon callbacks fire at most once per session.
    val sessionStarted = remember { mutableStateOf(false) }
    // Set by the end screen and read by maybeAbandon, so an exit after reaching the end screen is
    // not reported as abandoned.
    val sessionCompleted = remember { mutableStateOf(false) }
    val context = LocalContext.current

    // Read the xml once per path and parse it once per xml content.
    val xml = remember(mPath) { MathReadXmlFromAssets(context, mPath) }
    val mMathQuizMaster = remember(xml) { MathXmlParseUtil.parseQuizMasterOrNull(xml) }

    val windowSizeClass = mathRememberWindowDpSize()
    // Rebuilt on each recomposition from the remembered window size, then passed to the start and
    // question screens for layout.
    val mathClassifier = MathScreenInfo().createClassifier(windowSizeClass)

    // Guard: if the quiz can't be loaded or has no questions, close the quiz.
    if (mMathQuizMaster == null || mMathQuizMaster.questions.questions.isEmpty()) {
        // Keying on Unit runs onAllDone once while this branch stays composed, not on every
        // recomposition. The early return leaves nothing on screen.
        LaunchedEffect(Unit) { onMathCompleteListener.onAllDone() }
        return
    }

    // The start screen is the bottom entry, so its back-stack entry can own the shared
    // MathViewModel that the question and end screens fetch with getBackStackEntry. That lookup
    // throws if no start entry is on the back stack.
    NavHost(
        navController = navController,
        startDestination = MathScreens.StartScreen.route,
        modifier = modifier
    ) {
        // The StartScreen composable
        composable(route = MathScreens.StartScreen.route) {
            // Set the start date string only once when the quiz starts
            LaunchedEffect(Unit) {
                // The empty check keeps the first timestamp. Returning to the start screen,
                // including through quiz again, leaves the original value in place.
                if (startDateString.value.isEmpty()) {
                    startDateString.value = getCurrentDate("yyyy-MM-dd HH:mm:ss")
                }
            }
            // Inside NavHost the current owner is this start entry, so this is the same instance
            // the other screens look up by the start route.
            val viewModel: MathViewModel =
                androidx.lifecycle.viewmodel.compose.viewModel(
                    viewModelStoreOwner = LocalViewModelStoreOwner.current ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                )

            MathStartScreen(
                navController = navController,
                onMathStartBack = object : OnMathStartBack {
                    // Back from the start screen reports abandonment only if the start tap already
                    // ran, then closes the whole quiz.
                    override fun MathStartBack() {
                        maybeAbandon(onAbandoned, sessionStarted, sessionCompleted)
                        onMathCompleteListener.onAllDone()
                    }
                },
                screenClassifier = mathClassifier,
                mSize = isAssetsBook,
                mPath = mPath,
                quizMaster = mMathQuizMaster,
                onStartTap = {
                    if (!sessionStarted.value) { sessionStarted.value = true; onStarted() }
                }
            )
        }

        // The QuestionScreen composable with arguments: selectedCard, reviewMode, Score, totalQuestions, isSwitchChecked
        composable(
            route = MathScreens.QuestionScreen.route,
            arguments = listOf(
                navArgument("selectedCard") { type = NavType.StringType },
                navArgument("reviewMode") { type = NavType.BoolType; defaultValue = false },
                navArgument("Score") { type = NavType.IntType },
                navArgument("totalQuestions") { type = NavType.IntType },
                navArgument("isSwitchChecked") { type = NavType.BoolType; defaultValue = true }
            )
        ) { backStackEntry ->
            val viewModel: MathViewModel = viewModel(remember(backStackEntry) { navController.getBackStackEntry(MathScreens.StartScreen.route) })
            // A missing selectedCard falls back to "Default" and missing numbers to 0. reviewMode
            // and isSwitchChecked have declared defaults of false and true, so routes may leave
            // them out.
            val receivedSelectedCard = backStackEntry.arguments?.getString("selectedCard") ?: "Default"
            val reviewMode = backStackEntry.arguments?.getBoolean("reviewMode") ?: false
            val score = backStackEntry.arguments?.getInt("Score") ?: 0
            val totalQuestions = backStackEntry.arguments?.getInt("totalQuestions") ?: 0
            // Kept as state keyed on this entry so the question screen can flip it. The current
            // value is what onBackToHome writes into the end route.
            val isSwitchChecked = remember(backStackEntry) { mutableStateOf(
                backStackEntry.arguments?.getBoolean("isSwitchChecked") ?: true
            ) }
            MathQuestionScreen(
                navController = navController,
                mPath = mPath,
                quizMaster = mMathQuizMaster,
                onMathComplete = object : OnMathComplete {
                    // Leaving mid-quiz reports abandonment when the session started and the end
                    // screen has not set the completed flag, then closes the quiz.
                    override fun onMathClickBack() {
                        maybeAbandon(onAbandoned, sessionStarted, sessionCompleted)
                        onMathCompleteListener.onAllDone()
                    }
                    // The first answers given count; the end screen gets their score.
                    override fun onBackToHome(isComplete: Boolean) {
                        // Score counts the question states marked correct, and the total is the
                        // number of shuffled questions. For example, 7 correct answers out of 10
                        // shuffled questions give Score 7 and totalQuestions 10.
                        navController.navigate(MathScreens.EndScreen.createRoute(viewModel.questionStates.count { it.isCorrect },
                            viewModel.shuffledQuestions.size, receivedSelectedCard, isSwitchChecked = isSwitchChecked.value))
                    }
                },
                mDefaultColor = mDefaultColor,
                screenClassifier = mathClassifier,
                triviaFunViewModel = viewModel,
                selectedCard = receivedSelectedCard,
                mSize = isAssetsBook,
                isReviewMode = reviewMode,
                totalScore = score,
                totalQuestions = totalQuestions,
                isSwitchChecked = isSwitchChecked
            )
        }

        // The End Screen composable with arguments: Score, totalQuestions, selectedCard, Dialog and isSwitchChecked
        composable(
            route = MathScreens.EndScreen.route,
            arguments = listOf(
                navArgument("Score") { type = NavType.IntType },
                navArgument("totalQuestions") { type = NavType.IntType },
                navArgument("selectedCard") { type = NavType.StringType },
                navArgument("Dialog") { type = NavType.BoolType },
                navArgument("isSwitchChecked") { type = NavType.BoolType }
            )
        ) { backStackEntry ->
            val viewModel: MathViewModel = viewModel(remember(backStackEntry) { navController.getBackStackEntry(MathScreens.StartScreen.route) })
            // Missing arguments fall back to 0, 0, "Default", false and true.
            val receivedScore = backStackEntry.arguments?.getInt("Score") ?: 0
            val receivedTotalQuestions = backStackEntry.arguments?.getInt("totalQuestions") ?: 0
            val receivedSelectedCard = backStackEntry.arguments?.getString("selectedCard") ?: "Default"
            val receivedDialog = backStackEntry.arguments?.getBoolean("Dialog") ?: false
            val isSwitchChecked = backStackEntry.arguments?.getBoolean("isSwitchChecked") ?: true

            // Fires on first entry to the end screen; guarded so it runs once per session.
            LaunchedEffect(Unit) {
                // LaunchedEffect(Unit) runs again each time a new end-screen entry is composed,
                // for example after a review pass; the flag keeps onCompleted to one call per
                // session until resetSession clears it.
                if (!sessionCompleted.value) { sessionCompleted.value = true; onCompleted() }
            }

            // The end screen reports the user's choice as a string. Each branch below maps one
            // string to a graph action or a listener call.
            MathEndScreen(
                navController,
                mHasQuiz,
                onUserSelect = { clickedButton, math_points ->
                    when (clickedButton) {
                        "quiz_again" -> {
                            // Clearing both flags first lets the next start tap fire onStarted and
                            // the next end screen fire onCompleted again. popUpTo the start route
                            // removes the question and end entries above it before the new start
                            // entry is added.
                            resetSession(sessionStarted, sessionCompleted)
                            navController.navigate(route = MathScreens.StartScreen.route) {
                                popUpTo(MathScreens.StartScreen.route)
                            }
                        }
                        "play_again" -> {
                            onMathCompleteListener.onPlayActivity()
                        }
                        "read_again" -> {
                            onMathCompleteListener.onReadAgain()
                        }
                        "review" -> {
                            // Resetting questionIndex on the shared view model makes review begin
                            // at the first question. The recorded question states are not cleared
                            // here.
                            viewModel.questionIndex = 0
                            navController.navigate(
                                route = MathScreens.QuestionScreen.createRoute(
                                    receivedSelectedCard,
                                    reviewMode = true,
                                    receivedScore,
                                    receivedTotalQuestions,
                                    isSwitchChecked
                                )
                            ) {
                                // Pop back to the question screen before navigating
                                popUpTo(route = MathScreens.QuestionScreen.route)
                            }
                        }
                        "add_points" -> {
                            // Reports the result: the points from the end screen, the session
                            // start time, the fixed "math" label, the switch value, and a summary
                            // such as "7 of 10" built from the received Score and totalQuestions.
                            onMathCompleteListener.onComplete(
                                math_points,
                                startDateString.value,
                                "math",
                                isSwitchChecked,
                                "$receivedScore of $receivedTotalQuestions"
                            )
                        }
                        else -> {
                            // Any other choice closes the quiz. Once the end screen's effect has
                            // set sessionCompleted, this branch does not report abandonment.
                            maybeAbandon(onAbandoned, sessionStarted, sessionCompleted)
                            onMathCompleteListener.onAllDone()
                        }
                    }
                },
                mDefaultColor = mDefaultColor,
                TotalCorrect = receivedScore,
                totalQuestion = receivedTotalQuestions,
                notVisibleDialog = receivedDialog,
                isSwitchChecked = isSwitchChecked
            )
        }

        // The FeedbackDialog composable with argument text: currentQuestion
        composable(
            route = MathScreens.FeedbackDialogScreen.route,
            arguments = listOf(navArgument("currentQuestion") {
                type = NavType.StringType
            })
        ) { backStackEntry ->
            var receivedCurrentQuestion =
                backStackEntry.arguments?.getString("currentQuestion") ?: ""
            // The argument carries a Question serialized as JSON. Gson rebuilds it with the
            // Question class as the target type.
            val gson = Gson()
            val currentQuestion = gson.fromJson(receivedCurrentQuestion, Question::class.java)
            MathFeedBackDialogScreen(
                onMathFeedBackComplete = object : OnMathFeedBackComplete {
                    override fun onMathClickBack() {
                        // Closing the dialog pops only this entry, returning to the screen that
                        // opened it.
                        navController.popBackStack()
                    }
                },
                mDefaultColor = mDefaultColor,
                navController = navController,
                currentQuestion = currentQuestion,
                mPath = mPath
            )
        }
    }
}

/**
 * Reports abandonment only between a start tap and the first end-screen entry, that is, when
 * started is true and completed is false. For example, back from a question screen after starting
 * fires onAbandoned, while back from the start screen before tapping start does not.
 */
private fun maybeAbandon(
    onAbandoned: () -> Unit,
    sessionStarted: MutableState<Boolean>,
    sessionCompleted: MutableState<Boolean>
) {
    if (sessionStarted.value && !sessionCompleted.value) onAbandoned()
}

/**
 * Clears both session flags so the next start tap and the next end-screen entry fire onStarted and
 * onCompleted again. The start date string is left unchanged.
 */
private fun resetSession(
    sessionStarted: MutableState<Boolean>,
    sessionCompleted: MutableState<Boolean>
) {
    sessionStarted.value = false
    sessionCompleted.value = false
}

/**
 * Formats the current moment from Calendar with the given pattern. Locale.ENGLISH fixes any month
 * or day names to English whatever the device locale.
 */
private fun getCurrentDate(format: String): String {
    val sdf = SimpleDateFormat(format, Locale.ENGLISH)
    val calendar = Calendar.getInstance()

    // Get current date
    return sdf.format(calendar.time)
}
