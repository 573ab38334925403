package Util

import DrawPadsUtil.DrawYourDoodleReadXmlFromAssets
import DrawPadsUtil.DrawYourDoodleWordSearchXmlParseUtil
import Screen.DrawPadsScreenInfo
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
import com.meltalio.drawyourdoodlecore.DrawYourDoodleEndScreen
import com.meltalio.drawyourdoodlecore.DrawYourDoodleQuestionScreen
import com.meltalio.drawyourdoodlecore.DrawYourDoodleStartScreen
import com.meltalio.drawyourdoodlecore.OnDrawYourDoodleComplete
import com.meltalio.drawyourdoodlecore.OnDrawYourDoodleStartBack
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Navigation host for the Draw Your Doodle module.
 *
 * This composable wires together the three screens (Start, Question, End) and attaches
 * analytics hooks that fire the first time a session starts, when it is abandoned, and
 * when it completes normally. The analytics hooks default to no-op implementations.
 *
 * @param navController The NavHostController for navigating between screens.
 * @param onDrawYourDoodleCompleteListener Callback listener for handling completion events.
 * @param mDefaultColor The default color passed to the screens.
 * @param mPath The path of the assets XML file containing the word search data.
 * @param mHasQuiz Passed to the end screen to control its quiz buttons.
 * @param mReadAgain Passed to the end screen to control its "Read Again" and "Quiz Again" buttons.
 * @param mSize Display size mode passed to the screens.
 * @param modifier Modifier to be applied to the NavHost.
 * @param onAnalyticsStarted Called once when the module's first screen appears.
 * @param onAnalyticsAbandoned Called when the module is dismissed before completion
 *   (back-pressed from StartScreen or QuestionScreen, or dismissed from the EndScreen).
 * @param onAnalyticsCompleted Called when the session reaches normal completion.
 *   Mutually exclusive with [onAnalyticsAbandoned] within a single session.
 */
@Composable
fun DrawYourDoodleNavGraph(
    navController: NavHostController,
    onDrawYourDoodleCompleteListener: OnDrawYourDoodleCompleteListener,
    mDefaultColor: Color,
    mPath: String,
    mHasQuiz: Boolean,
    mReadAgain: Boolean,
    mSize: Boolean,
    modifier: Modifier = Modifier,
    onAnalyticsStarted: () -> Unit = {},
    onAnalyticsAbandoned: () -> Unit = {},
    onAnalyticsCompleted: () -> Unit = {}
) {

    //Variables
    val context = LocalContext.current

    // Holds the session start timestamp. Empty means it has not been captured yet. It is set once
    // on the first StartScreen visit and kept for every later completion report.
    val startDateString = remember {
        mutableStateOf("")
    }

    // Tracks whether we've already emitted the "started" event for this session.
    val sessionStarted = remember { mutableStateOf(false) }
    // Tracks whether the session reached normal completion. When true, dismissing the
    // module does NOT fire the abandoned event.
    val sessionCompleted = remember { mutableStateOf(false) }

    // Keyed on mPath, so the asset file is read again only when the path changes, not on every
    // recomposition.
    val list = remember(mPath) {
        DrawYourDoodleReadXmlFromAssets(context, mPath)
    }

    // Keyed on list, so parsing reruns only after a new read. A null result means the data could
    // not be used.
    val wordSearch = remember(list) {
        DrawYourDoodleWordSearchXmlParseUtil.parseXmlOrNull(list)
    }

    //Adaptive behaviour
    val windowDpSize = rememberWindowDpSize()
    val drawYourDoodleScreenInfo = DrawPadsScreenInfo()
    val drawYourDoodleScreenClassifier =
        drawYourDoodleScreenInfo.createClassifier(windowDpSize)

    // UI
    if (wordSearch == null) {
        // LaunchedEffect(Unit) calls onAllDone once when this branch is entered, not on each
        // recomposition. The early return means no NavHost or screens are built without data.
        LaunchedEffect(Unit) {
            onDrawYourDoodleCompleteListener.onAllDone()
        }
        return
    }

    // Fires only between "started" and "completed". A back-out before the StartScreen callback
    // runs sends nothing, and so does a dismissal after the EndScreen has been reached.
    val maybeAbandon: () -> Unit = {
        if (sessionStarted.value && !sessionCompleted.value) {
            onAnalyticsAbandoned()
        }
    }

    fun resetSession() {
        sessionStarted.value = false
        sessionCompleted.value = false
    }

    NavHost(
        navController = navController,
        startDestination = DrawYourDoodleScreens.StartScreen.route,
        modifier = modifier
    ) {
        composable(route = DrawYourDoodleScreens.StartScreen.route) {

            LaunchedEffect(Unit) {
                // Re-entering StartScreen, including through "play_again", keeps the first
                // timestamp because of this guard.
                if (startDateString.value.isEmpty()) {
                    // The pattern gives a 19-character, 24-hour timestamp in the device's default
                    // time zone.
                    startDateString.value = getCurrentDate("yyyy-MM-dd HH:mm:ss")
                }
            }

            DrawYourDoodleStartScreen(
                navController,
                object : OnDrawYourDoodleStartBack {
                    override fun DrawYourDoodleStartBack() {
                        // Analytics are sent before onAllDone so the event is not lost if closing
                        // the module tears down this composition.
                        maybeAbandon()
                        onDrawYourDoodleCompleteListener.onAllDone()
                    }
                },
                screenClassifier = drawYourDoodleScreenClassifier,
                mSize = mSize,
                mDefaultColor
            ) {
                // Fire "started" the first time the user actually sees the StartScreen.
                if (!sessionStarted.value) {
                    // The flag is set before the callback so a re-entrant or repeated invocation
                    // cannot emit "started" twice.
                    sessionStarted.value = true
                    onAnalyticsStarted()
                }
            }
        }

        composable(
            route = DrawYourDoodleScreens.QuestionScreen.route,
            arguments = listOf(navArgument("selectedCard") { type = NavType.StringType })
        ) { backStackEntry ->

            val selectedCard =
                backStackEntry.arguments?.getString("selectedCard") ?: "Default"

            DrawYourDoodleQuestionScreen(
                navController,
                mPath,
                // Called when the user goes back from the question screen: fires the
                // abandoned event if applicable and closes the module.
                object : OnDrawYourDoodleComplete {
                    override fun onDrawYourDoodleClickBack() {
                        maybeAbandon()
                        onDrawYourDoodleCompleteListener.onAllDone()
                    }
                },
                null,
                screenClassifier = drawYourDoodleScreenClassifier,
                selectedCard,
                mSize,
                wordSearch,
                mDefaultColor
            )
        }

        composable(route = DrawYourDoodleScreens.EndScreen.route) {

            LaunchedEffect(Unit) {
                // This guard keeps recomposition or re-entry of EndScreen from emitting
                // "completed" more than once. Once set, later dismissals no longer count as
                // abandoned.
                if (!sessionCompleted.value) {
                    sessionCompleted.value = true
                    onAnalyticsCompleted()
                }
            }

            DrawYourDoodleEndScreen(
                navController,
                mHasQuiz,
                mReadAgain,
                onUserSelect = { button, points ->
                    when (button) {
                        "read_again" -> onDrawYourDoodleCompleteListener.onReadAgain()
                        "quiz_again" -> onDrawYourDoodleCompleteListener.onQuizAgain()
                        "play_again" -> {
                            resetSession()
                            navController.navigate(
                                DrawYourDoodleScreens.StartScreen.route
                            ) {
                                // Popping StartScreen inclusively removes it and every screen
                                // above it. The back stack then holds a single fresh StartScreen.
                                // The session flags are reset above for the new round.
                                popUpTo(DrawYourDoodleScreens.StartScreen.route) { inclusive = true }
                            }
                        }

                        "add_points" -> onDrawYourDoodleCompleteListener.onComplete(
                            points,
                            startDateString.value,
                            "play_activity",
                            false, ""
                        )

                        else -> {
                            // Treat any other dismissal as a back-out for analytics purposes.
                            maybeAbandon()
                            // Unrecognised button ids close the module the same way a back press
                            // does.
                            onDrawYourDoodleCompleteListener.onAllDone()
                        }
                    }
                }, mDefaultColor = mDefaultColor, screenClassifier = drawYourDoodleScreenClassifier
            )
        }
    }
}

/**
 * Returns the current date/time formatted with the given [format] string.
 *
 * Used for capturing the session start timestamp for completion reporting.
 */
private fun getCurrentDate(format: String): String {
    // Locale.ENGLISH keeps the digits and separators in ASCII form whatever the device locale is.
    return SimpleDateFormat(format, Locale.ENGLISH).format(Calendar.getInstance().time)
}
