/*
 * Runs an image sequencing activity, read from an XML asset, as a three-screen navigation flow
 * (start, question, end), and reports progress to the caller through a listener and analytics
 * callbacks. The XML is read and parsed only when its inputs change. If parsing fails or finds no
 * questions, the caller is told the activity is done and nothing is shown. All three screens share
 * the remembered session flags: the start tap sets started, reaching the end screen sets
 * completed, and "play_again" clears both before going back to the start.
 */
package Util

import Screen.SequencingsScreenInfo
import Screen.rememberWindowDpSize
import ValteTra.SequencingsQuizMaster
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
import com.meltalio.imagesequencingcore.ImageSequencingEndScreen
import com.meltalio.imagesequencingcore.ImageSequencingQuestionScreen
import com.meltalio.imagesequencingcore.ImageSequencingStartScreen
import com.meltalio.imagesequencingcore.OnImageSequencingComplete
import com.meltalio.imagesequencingcore.OnImageSequencingStartBack
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@Composable
fun ImageSequencingNavGraph(
    navController: NavHostController,
    onImageSequencingCompleteListener: OnImageSequencingCompleteListener,
    mDefaultColor: Color,
    mPath: String,
    mHasQuiz: Boolean,
    mReadAgain: Boolean,
    modifier: Modifier = Modifier,
    mSize: Boolean,
    mSequencing: Boolean,
    // === Analytics hooks ===
    onAnalyticsStarted: () -> Unit = {},
    onAnalyticsAbandoned: () -> Unit = {},
    onAnalyticsCompleted: () -> Unit = {}
) {
    // Holds the time the start screen first appeared, formatted as "yyyy-MM-dd HH:mm:ss", and is
    // sent with the points to onComplete. resetSession does not clear it, so a replay keeps the
    // first round's start time.
    var startDateString by remember { mutableStateOf("") }
    var sessionStarted by remember { mutableStateOf(false) }
    var sessionCompleted by remember { mutableStateOf(false) }

    // Reports an abandoned session only if it was started and not yet completed
    fun maybeAbandon() {
        if (sessionStarted && !sessionCompleted) onAnalyticsAbandoned()
    }

    // Called only for "play_again". Clearing both flags lets the next round fire the started,
    // completed and abandoned events again.
    fun resetSession() {
        sessionStarted = false
        sessionCompleted = false
    }

    val context = LocalContext.current

    // Keyed only on mPath, so the asset is read again only when the path changes; a change to
    // mSequencing alone does not reload it.
    val xml = remember(mPath) {
        ImageSequencingReadXmlFromAssets(context, mPath, mSequencing)
    }

    // Keyed on the read text, so parsing runs again only when that text changes; a null result
    // means the text could not be parsed.
    val master: SequencingsQuizMaster? = remember(xml) {
        XmlParseUtil.parseXmlOrNull(xml)
    }

    val windowDpSize = rememberWindowDpSize()
    // Rebuilt on every recomposition from the current window size, so the screens follow window
    // resizes.
    val screenClassifier = SequencingsScreenInfo().createClassifier(windowDpSize)

    // With nothing to show, the effect calls onAllDone once and the early return skips NavHost. No
    // analytics event fires, because no session has started.
    if (master == null || master.questions.questionList.isEmpty()) {
        LaunchedEffect(Unit) {
            onImageSequencingCompleteListener.onAllDone()
        }
        return
    }

    NavHost(
        navController = navController,
        startDestination = ImageSequencingScreens.StartScreen.route,
        modifier = modifier
    ) {

        composable(ImageSequencingScreens.StartScreen.route) {

            // The isEmpty check keeps the first start time when the start screen recomposes or is
            // entered again through "play_again".
            LaunchedEffect(Unit) {
                if (startDateString.isEmpty()) {
                    startDateString = getCurrentDate("yyyy-MM-dd HH:mm:ss")
                }

            }

            ImageSequencingStartScreen(
                navController = navController,
                onImageSequencingStartBack = object : OnImageSequencingStartBack {
                    // Going back from the start screen ends the whole activity. The abandoned
                    // event fires only if the start tap already happened.
                    override fun ImageSequencingStartBack() {
                        maybeAbandon()
                        onImageSequencingCompleteListener.onAllDone()
                    }
                },
                screenClassifier = screenClassifier,
                mSize = mSize,
                mSequencing = mSequencing,
                mDefaultColor = mDefaultColor,
                onStartTap = {
                    if (!sessionStarted) {
                        // The guard fires the started event once per round. Returning through
                        // "play_again" clears sessionStarted, so the replay fires it again.
                        sessionStarted = true
                        onAnalyticsStarted()
                    }
                }
            )
        }

        composable(
            route = ImageSequencingScreens.QuestionScreen.route,
            arguments = listOf(navArgument("selectedCard") { type = NavType.StringType })
        ) { backStackEntry ->
            val selectedCard = backStackEntry.arguments?.getString("selectedCard") ?: "Default"

            ImageSequencingQuestionScreen(
                navController = navController,
                imageSequencing = master,
                mPath = mPath,
                onImageSequencingComplete = object : OnImageSequencingComplete {
                    override fun onImageSequencingClickBack() {
                        maybeAbandon()
                        onImageSequencingCompleteListener.onAllDone()
                    }
                },
                mDefaultColor = mDefaultColor,
                screenClassifier = screenClassifier,
                selectedCard = selectedCard,
                mSize = mSize,
                isImageSequencing = mSequencing
            )
        }

        composable(ImageSequencingScreens.EndScreen.route) {

            // The flag stops a second completed event if the end screen is entered again in the
            // same round.
            LaunchedEffect(Unit) {
                if (!sessionCompleted) {
                    sessionCompleted = true
                    onAnalyticsCompleted()
                }
            }

            // The "read_again", "quiz_again" and "add_points" buttons go straight to the listener
            // and leave the session flags as they are. "add_points" passes the points on together
            // with the stored start time.
            ImageSequencingEndScreen(
                navController = navController,
                mHasQuiz = mHasQuiz,
                mReadAgain = mReadAgain,
                onUserSelect = { buttonType, points ->
                    when (buttonType) {
                        "read_again" -> onImageSequencingCompleteListener.onReadAgain()
                        "quiz_again" -> onImageSequencingCompleteListener.onQuizAgain()
                        "play_again" -> {
                            resetSession()
                            // popUpTo with inclusive removes the old start entry and everything
                            // above it, so each replay starts from a single new start screen
                            // instead of a growing back stack.
                            navController.navigate(ImageSequencingScreens.StartScreen.route) {
                                popUpTo(ImageSequencingScreens.StartScreen.route) {
                                    inclusive = true
                                }
                            }
                        }

                        "add_points" -> onImageSequencingCompleteListener.onComplete(
                            points,
                            startDateString,
                            "play_activity",
                            false,
                            ""
                        )

                        else -> {
                            // Any other button type closes the activity. maybeAbandon still checks
                            // the flags, which the effect above has normally already marked
                            // completed.
                            maybeAbandon()
                            onImageSequencingCompleteListener.onAllDone()
                        }
                    }
                },
                mDefaultColor = mDefaultColor,
                screenClassifier = screenClassifier
            )
        }
    }
}
/**
 * Formats the device's current time in its default time zone. Locale.ENGLISH keeps the digits the
 * same whatever the device language is, so "yyyy-MM-dd HH:mm:ss" always yields a 19-character,
 * 24-hour timestamp.
 */
private fun getCurrentDate(format: String): String {
    val sdf = SimpleDateFormat(format, Locale.ENGLISH)
    return sdf.format(Calendar.getInstance().time)
}
