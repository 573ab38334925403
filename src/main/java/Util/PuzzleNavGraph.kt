/*
 * Runs one puzzle activity: it reads a puzzle description from the asset folder named by mPath,
 * and if the file is null, blank or fails to parse, it reports completion at once through
 * onAllDone. Otherwise a NavHost moves between the start, level, question and end screens, which
 * all share the parsed puzzle, the window classifier and the default color. Three remembered
 * values track the round: the start timestamp, and whether analytics start and completion have
 * fired. Each back exit and each unmatched end-screen button calls maybeAbandon before onAllDone,
 * so abandonment is reported only for a round that started but never reached the end screen.
 */
package Util

import TelteRa.Puzzle
import Screen.PuzzleScreenInfo
import Screen.rememberWindowDpSize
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
import androidx.lifecycle.viewmodel.compose.viewModel
import Util.findTheDifferenceLoadJsonFromAsset as puzzleLoadJsonFromAsset
import com.google.gson.Gson
import com.meltalio.puzzleactivitycore.OnPuzzleComplete
import com.meltalio.puzzleactivitycore.OnPuzzleLevelComplete
import com.meltalio.puzzleactivitycore.OnPuzzleStartBack
import com.meltalio.puzzleactivitycore.PuzzleEndScreen
import com.meltalio.puzzleactivitycore.PuzzleLevelScreen
import com.meltalio.puzzleactivitycore.PuzzleQuestionScreen
import com.meltalio.puzzleactivitycore.PuzzleStartScreen
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@Composable
fun PuzzleNavGraph(
    navController: NavHostController,
    onPuzzleCompleteListener: OnPuzzleCompleteListener,
    mDefaultColor: Color,
    mPath: String,
    mHasQuiz: Boolean,
    mReadAgain: Boolean,
    modifier: Modifier = Modifier,
    isActivityBook : Boolean,
    onAnalyticsStarted: () -> Unit = {},
    onAnalyticsCompleted: () -> Unit = {},
    onAnalyticsAbandoned: () -> Unit = {}
) {
    val context = LocalContext.current

    // The timestamp is kept for the composable's lifetime and is set only while empty.
    // resetSession does not clear it, so a round begun with play_again still reports the first
    // visit's time in add_points.
    val startDateString = remember {
        mutableStateOf("")
    }
    val sessionStarted = remember { mutableStateOf(false) }
    val sessionCompleted = remember { mutableStateOf(false) }

    // Called only from play_again. Clearing both flags lets the next round fire start and
    // completion analytics again.
    fun resetSession() {
        sessionStarted.value = false
        sessionCompleted.value = false
    }

    fun maybeAbandon() {
        // Fire ONLY if start happened and completion did not
        if (sessionStarted.value && !sessionCompleted.value) {
            onAnalyticsAbandoned()
        }
    }

    // The asset is read again on every recomposition. The parse below reruns only when the
    // returned string changes, because its remember is keyed on that string.
    val puzzleJsonString: String? = puzzleLoadJsonFromAsset(context,"$mPath/puzzle/puzzle.json")

    // Null, blank and malformed JSON all give null. Any Gson exception is swallowed, so the graph
    // takes the onAllDone branch instead of crashing.
    val puzzle: Puzzle? = remember(puzzleJsonString) {
        try {
            if (puzzleJsonString.isNullOrBlank()) null else
                Gson().fromJson(puzzleJsonString, Puzzle::class.java)
        } catch (e: Exception) {
            null
        }
    }

    // Built from the current window size and passed to every screen so they can adapt their
    // layout.
    val classifier = PuzzleScreenInfo().createClassifier(rememberWindowDpSize())

    if (puzzle == null) {
        // Because it is keyed on Unit, onAllDone fires once while this branch stays composed, not
        // on every recomposition.
        LaunchedEffect(Unit) {
            onPuzzleCompleteListener.onAllDone()
        }
    } else {
        NavHost(
            navController = navController,
            startDestination = PuzzleScreens.StartScreen.route,
            modifier = modifier
        )
        {
            composable(route = PuzzleScreens.StartScreen.route) {
                // This effect reruns each time the start destination re-enters composition, for
                // example after play_again. The isEmpty check keeps the first timestamp.
                LaunchedEffect(Unit) {
                    if (startDateString.value.isEmpty()) {
                        // The pattern gives a 24-hour time with seconds, formatted with the
                        // English locale by getCurrentDate.
                        val currentDate = getCurrentDate("yyyy-MM-dd HH:mm:ss")
                        startDateString.value = currentDate
                    }
                }
                PuzzleStartScreen(
                    navController,
                    puzzle,
                    object : OnPuzzleStartBack {
                        // Backing out of the start screen before tapping start leaves
                        // sessionStarted false, so nothing is reported as abandoned.
                        override fun PuzzleStartBack() {
                            maybeAbandon()
                            onPuzzleCompleteListener.onAllDone()
                        }
                    },
                    classifier, isActivityBook,
                    mDefaultColor,
                    onStartTap = {
                        if (!sessionStarted.value) {
                            // The flag is set before the callback and is reset only by
                            // play_again, so onAnalyticsStarted fires once per round.
                            sessionStarted.value = true
                            onAnalyticsStarted()
                        }
                    }

                )
            }
            composable(route = PuzzleScreens.LevelScreen.route) {
                PuzzleLevelScreen(
                    navController,mPath,
                    puzzle,
                    object : OnPuzzleLevelComplete {
                        override fun onPuzzleLevelClickBack() {
                            maybeAbandon()
                            onPuzzleCompleteListener.onAllDone()
                        }
                    }, mDefaultColor, classifier, isActivityBook
                )
            }

            composable(
                route = PuzzleScreens.QuestionScreen.route,
                arguments = listOf(
                    navArgument("selectedCard") { type = NavType.StringType },navArgument("numberRows") { type = NavType.IntType }
                )
            )
            { backStackEntry ->

                val selectedCard = backStackEntry.arguments?.getString("selectedCard") ?: "Default"
                // If the back stack entry has no argument bundle, selectedCard falls back to
                // "Default" and numberRows to 0.
                val numberRows = backStackEntry.arguments?.getInt("numberRows") ?: 0
                PuzzleQuestionScreen(
                    navController,puzzle,mPath,
                    object : OnPuzzleComplete {

                        override fun onPuzzleClickBack()
                        {
                            maybeAbandon()
                            onPuzzleCompleteListener.onAllDone()
                        }
                    }, mDefaultColor, classifier,
                    viewModel(),selectedCard,isActivityBook, numberRows
                )
            }
            composable(route = PuzzleScreens.EndScreen.route) {
                LaunchedEffect(Unit) {
                    // The flag makes completion fire once per round. It also stops maybeAbandon
                    // from firing once the end screen has been reached.
                    if (!sessionCompleted.value) {
                        sessionCompleted.value = true
                        onAnalyticsCompleted()
                    }
                }
                // Inside a NavHost destination, viewModel() is scoped to that back stack entry, so
                // this instance is separate from the question screen's.
                PuzzleEndScreen(
                    navController,mHasQuiz,mReadAgain,viewModel(),
                    { selectedButton, points ->
                        when (selectedButton) {
                            "read_again"->{
                                onPuzzleCompleteListener.onReadAgain()
                            }
                            "quiz_again"->{
                                onPuzzleCompleteListener.onQuizAgain()
                            }
                            "play_again"->{
                                // The flags are reset before navigating. popUpTo with inclusive
                                // removes the old start entry and everything above it, which
                                // leaves one fresh start screen whose effects run again.
                                resetSession()
                                navController.navigate(PuzzleScreens.StartScreen.route) {
                                    popUpTo(PuzzleScreens.StartScreen.route) {
                                        inclusive = true
                                    }
                                }
                            }
                            "add_points"->{
                                // This sends the points with the stored start time, a fixed
                                // "play_activity" tag, false and an empty string. It does not
                                // navigate or close the graph.
                                onPuzzleCompleteListener.onComplete(
                                    points,
                                    startDateString.value,
                                    "play_activity",
                                    false,
                                    ""
                                )
                            }

                            else->{
                                // Any other button string counts as leaving. The end screen's
                                // effect has usually already set sessionCompleted by now, so
                                // maybeAbandon normally reports nothing here.
                                maybeAbandon()
                                onPuzzleCompleteListener.onAllDone()
                            }

                        }


                    },mDefaultColor, classifier
                )
            }

        }
    }
}

/**
 * A new SimpleDateFormat is made on each call. It formats the current time in the device's default
 * time zone, and Locale.ENGLISH keeps the output the same whatever the device language.
 */
private fun getCurrentDate(format: String): String {
    val sdf = SimpleDateFormat(format, Locale.ENGLISH)
    return sdf.format(Calendar.getInstance().time)
}
