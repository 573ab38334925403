/*
 * Loads a quiz from an asset path, parses it and, if there is at least one question, hosts a
 * three-destination navigation graph of start, question and end screens; otherwise it only reports
 * completion to the host. The question and end screens share one TriviaFunViewModel scoped to the
 * start screen's back stack entry, so state survives moving between them. Two remembered flags
 * shared by every destination gate the analytics callbacks, so that started and completed each
 * fire once until "quiz_again" resets them. The start time is captured on the first start-screen
 * visit and later passed to onComplete when points are added.
 */
package GarleRo

import BelreMex.BelreMexInfo
import BelreMex.rememberWindowDpSize
import GarleRo.TriviaFunScreens.EndScreen
import GarleRo.TriviaFunScreens.QuestionScreen
import GarleRo.TriviaFunScreens.StartScreen
import Util.TriviaFunXmlParseUtil
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.meltalio.triviafuncore.OnTriviaFunComplete
import com.meltalio.triviafuncore.OnTriviaFunStartBack
import com.meltalio.triviafuncore.TriviaFunEndScreen
import com.meltalio.triviafuncore.TriviaFunQuestionScreen
import com.meltalio.triviafuncore.TriviaFunStartScreen
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@Composable
fun TriviaFunNavGraph(
    navController: NavHostController,
    onTriviaFunCompleteListener: OnTriviaFunCompleteListener,
    mDefaultColor: Long,
    mPath: String,
    mHasQuiz: Boolean,
    modifier: Modifier = Modifier,
    mSize:Boolean,
    onAnalyticsStarted: () -> Unit = {},
    onAnalyticsCompleted: () -> Unit = {},
    onAnalyticsAbandoned: () -> Unit = {}
) {

    // Written only by the start screen's effect while still empty, so it keeps the time of the
    // first visit for the life of this composable.
    val startDateString = remember { mutableStateOf("") }

    // Per-session flags. Triggers fire events at the appropriate moments; completion / abandonment
    // is determined by where the user lands (EndScreen always means complete).
    val sessionStarted = remember { mutableStateOf(false) }
    // Set only by the end screen; together with sessionStarted it decides whether a back or exit
    // counts as abandonment.
    val sessionCompleted = remember { mutableStateOf(false) }

    val context = LocalContext.current

    // The asset is re-read only when mPath changes, and master below is reparsed only when xml
    // changes, so recompositions do not repeat the file work.
    val xml = remember(mPath) {
        TriviaFunReadXmlFromAssets(context, mPath)
    }
    val master = remember(xml) {
        TriviaFunXmlParseUtil.parseQuizMasterOrNull(xml)
    }

    val windowSize = rememberWindowDpSize()

    // Not remembered, so the classifier is rebuilt from the current window size on every
    // recomposition and follows resizes.
    val classifier = BelreMexInfo().createClassifier(windowSize)
    // A null parse result and a quiz with zero questions are treated alike: the host is told the
    // activity is done and no graph is built.
    if (master == null || master.questions.questions.isEmpty()) {
        // Keyed on Unit, so onAllDone is sent once while this branch stays composed rather than on
        // every recomposition.
        LaunchedEffect(Unit) {
            onTriviaFunCompleteListener.onAllDone()
        }
        return
    }

    NavHost(
        navController = navController,
        startDestination = StartScreen.route,
        modifier = modifier
    ){
        composable(StartScreen.route){
            LaunchedEffect(Unit) {
                if(startDateString.value.isEmpty()){
                   // On later visits to the start route, such as after "quiz_again", the string is
                   // already set and the first timestamp is kept.
                   startDateString.value =  getCurrentDate("yyyy-MM-dd HH:mm:ss")
                }
            }
            TriviaFunStartScreen(navController = navController,
                object :OnTriviaFunStartBack{
                    override fun TriviaFunStartBack() {
                        // User pressed back from the start screen.
                        if (sessionStarted.value && !sessionCompleted.value) {
                            // Abandonment is reported only if the user began and has not yet
                            // reached the end screen, but onAllDone is called in every case.
                            onAnalyticsAbandoned()
                        }
                        onTriviaFunCompleteListener.onAllDone()
                    }
                },
                classifier,
                mSize,
                mPath,
                master,
                Color(mDefaultColor),
                onStartTap = {
                    // Marks the session as started the first time this fires.
                    if (!sessionStarted.value) {
                        // The flag is set before the callback, so repeated taps produce one
                        // started event per session.
                        sessionStarted.value = true
                        onAnalyticsStarted()
                    }
                }
            )

        }
        composable(
            route = QuestionScreen.route,
            arguments = listOf(
                navArgument("selectedCard") { type = NavType.StringType },
                navArgument("reviewMode") { type = NavType.BoolType; defaultValue = false },
                navArgument("Score") { type = NavType.IntType },
                navArgument("totalQuestions") { type = NavType.IntType },
            )
        ) { backStackEntry ->
            val startBackStackEntry = remember(backStackEntry) {
                // Requires the start route to still be on the back stack; its entry owns the
                // ViewModel that both the question and end screens read.
                navController.getBackStackEntry(StartScreen.route)
            }
            // When the owner supplies a default factory, its creation extras are passed along so
            // the ViewModel is built the same way the entry would build it.
            val viewModel: TriviaFunViewModel = if (startBackStackEntry is HasDefaultViewModelProviderFactory) {
                viewModel(
                    viewModelStoreOwner = startBackStackEntry,
                    extras = startBackStackEntry.defaultViewModelCreationExtras

                )
            } else {
                viewModel(viewModelStoreOwner = startBackStackEntry)
            }

            // These fallbacks apply only when the entry has no arguments bundle; the declared
            // defaults cover the normal case.
            val selectedCard = backStackEntry.arguments?.getString("selectedCard") ?: "Default"
            val reviewMode = backStackEntry.arguments?.getBoolean("reviewMode") ?: false
            val score = backStackEntry.arguments?.getInt("Score") ?: 0
            val totalQuestions = backStackEntry.arguments?.getInt("totalQuestions") ?: 0

            TriviaFunQuestionScreen(
                navController = navController,
                mPath = mPath,
                quizMaster = master,
                object : OnTriviaFunComplete {
                    // Same rule as the start screen's back action: abandon only a started,
                    // unfinished session, then hand control back to the host.
                    override fun onTriviaFunClickBack() {
                        // User pressed back from the question screen — treat as abandonment.
                        if (sessionStarted.value && !sessionCompleted.value) {
                            onAnalyticsAbandoned()
                        }
                        onTriviaFunCompleteListener.onAllDone()
                    }
                },
                Color(mDefaultColor),
                classifier,
                viewModel,
                selectedCard,
                mSize,
                isReviewMode = reviewMode,
                totalScore = score,
                totalQuestions = totalQuestions
            )
        }
        composable(route = EndScreen.route,
            arguments = listOf(
                navArgument("Score") { type = NavType.IntType },
                navArgument("totalQuestions") { type = NavType.IntType },
                navArgument("selectedCard") { type = NavType.StringType},
                navArgument("Dialog") { type = NavType.BoolType }
            )
        ){
            // Resolves the same start entry as the question screen, so the end screen sees the
            // answers and score held in the shared ViewModel.
            val startBackStackEntry = remember(it) {
                navController.getBackStackEntry(StartScreen.route)
            }
            val viewModel: TriviaFunViewModel = if (startBackStackEntry is HasDefaultViewModelProviderFactory) {
                viewModel(
                    viewModelStoreOwner = startBackStackEntry,
                    extras = startBackStackEntry.defaultViewModelCreationExtras

                )
            } else {
                viewModel(viewModelStoreOwner = startBackStackEntry)
            }
            val score = it.arguments?.getInt("Score") ?: 0
            val totalQuestions = it.arguments?.getInt("totalQuestions") ?: 0
            val selectedCard = it.arguments?.getString("selectedCard") ?: "Default"
            val dialog = it.arguments?.getBoolean("Dialog") ?: false

            // Reaching the end screen always means the user completed the full quiz flow.
            LaunchedEffect(Unit) {
                // The flag guard means returning to the end screen, for example after a review
                // pass, does not report completion a second time.
                if (!sessionCompleted.value) {
                    sessionCompleted.value = true
                    onAnalyticsCompleted()
                }
            }

            println("score:${score}")
            TriviaFunEndScreen(
                navController,
                mHasQuiz,
                viewModel,
                onUserSelect = { selectedButton, points ->
                  when(selectedButton){
                      "review" ->{
                          // Review reopens the question screen in review mode with the same card,
                          // score and total. The non-inclusive popUpTo pops back to the existing
                          // question entry before pushing, so repeated reviews do not stack end
                          // screens.
                          navController.navigate(
                              QuestionScreen.createRoute(
                                  selectedCard,
                                  reviewMode = true,
                                  score,
                                  totalQuestions
                              )
                          ) {
                              popUpTo(QuestionScreen.route)
                          }
                      }
                      "read_again" ->{
                          // Reading again is left entirely to the host; the graph's state and
                          // flags are untouched.
                          onTriviaFunCompleteListener.onReadAgain()
                      }
                      "quiz_again" ->{
                          // User wants to redo the quiz in the same session — reset tracking
                          // flags so re-entering creates clean started/completed events.
                          sessionStarted.value = false
                          sessionCompleted.value = false
                          // popUpTo on the start route drops the question and end entries above it
                          // before the start screen is pushed again.
                          navController.navigate(StartScreen.route) { popUpTo(StartScreen.route) }
                      }
                      "play_again" ->{
                          onTriviaFunCompleteListener.onPlayActivity()
                      }
                      "add_points"->{
                          // Points chosen on the end screen are forwarded with the captured start
                          // time and the fixed "play_activity" value; the last two arguments are
                          // passed as given.
                          onTriviaFunCompleteListener.onComplete(
                              points,
                              startDateString.value,
                              "play_activity",
                              false,""
                          )
                      }
                      else->{
                          // Any unrecognised selection is treated as leaving the activity and
                          // follows the same abandonment rule as the back actions.
                          if (sessionStarted.value && !sessionCompleted.value) {
                              onAnalyticsAbandoned()
                          }
                          onTriviaFunCompleteListener.onAllDone()
                      }
                  }
                },
                Color(mDefaultColor),
                score,
                totalQuestions,
                dialog
            )
        }
    }
}

/**
 * Formats the current time with the given pattern in Locale.ENGLISH, so digits and any month or
 * day names do not change with the device language. The pattern "yyyy-MM-dd HH:mm:ss" always
 * yields a 19-character string.
 */
fun getCurrentDate(format: String): String {
    val sdf = SimpleDateFormat(format, Locale.ENGLISH)
    return sdf.format(Calendar.getInstance().time)
}
