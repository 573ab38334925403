/*
 * Builds the navigation graph for a spell-it-out activity by loading a question list from a JSON
 * asset under mPath, and reports done at once instead of showing any screen if that list is empty
 * or cannot be parsed. Otherwise a NavHost runs start, question and end destinations that share
 * three remembered states: the session start time, and started and completed flags. The flags let
 * the start and complete analytics events fire at most once per session, and the abandon event
 * fire only for a started but unfinished session. "play_again" clears both flags and returns to a
 * fresh start screen.
 */
package Util

import Screen.ScreenInfo
import Screen.rememberWindowDpSize
import ZenvoVia.SpellItOutQuestion
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.meltalio.spellitoutscore.OnSpellItOutComplete
import com.meltalio.spellitoutscore.OnSpellItOutStartBack
import com.meltalio.spellitoutscore.SpellItOutEndScreen
import com.meltalio.spellitoutscore.SpellItOutQuestionScreen
import com.meltalio.spellitoutscore.SpellItOutStartScreen
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@Composable
fun SpellItOutNavGraph(
    navController: NavHostController,
    onSpellItOutCompleteListener: OnSpellItOutCompleteListener,
    mDefaultColor: Color,
    mPath: String,
    mHasQuiz: Boolean,
    mReadAgain: Boolean,
    modifier: Modifier = Modifier,
    mSize: Boolean,
    onAnalyticsStarted: () -> Unit = {},
    onAnalyticsAbandoned: () -> Unit = {},
    onAnalyticsCompleted: () -> Unit = {}
) {
    // Stays empty until the start screen first runs its effect, and is never cleared, so after
    // "play_again" the score still reports the first session's start time.
    val startDateString = remember { mutableStateOf("") }
    val sessionStarted = remember { mutableStateOf(false) }
    val sessionCompleted = remember { mutableStateOf(false) }

    val context = LocalContext.current;
    val inputString = spellItOutLoadJsonFromAsset(context, "${mPath}/spellitout/spellitout.json");
    // Keyed on the asset text, so parsing reruns only when that text changes; null, blank and
    // malformed JSON all give an empty list rather than throwing.
    val question = remember(inputString) {
        try {
            inputString?.takeIf { it.isNotBlank() }?.let {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // SpellItOutQuestion objects rather than untyped maps.
                Gson().fromJson<List<SpellItOutQuestion>>(it, object : TypeToken<List<SpellItOutQuestion>>() {}.type)
            } ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    val windowSize = rememberWindowDpSize()
    val screenInfo = ScreenInfo()
    //Set Size Classifier
    val screenClassifier = screenInfo.createClassifier(windowSize);

    // With no questions the NavHost is never built; the effect calls onAllDone once when this
    // branch enters composition, and the early return stops further UI.
    if (question.isEmpty()) {
        LaunchedEffect(Unit) {
            onSpellItOutCompleteListener.onAllDone()
        }
        return
    }

    NavHost(
        navController = navController,
        startDestination = SpellItOutScreens.StartScreen.route,
        modifier = modifier
    ) {
        composable(route = SpellItOutScreens.StartScreen.route) {
            LaunchedEffect(Unit) {
                // Keeps the time of the first start-screen visit; later visits leave it unchanged.
                if(startDateString.value.isEmpty()) {
                    startDateString.value = getCurrentDate("yyyy-MM-dd HH:mm:ss")
                }
            }
            SpellItOutStartScreen(
                navController,
                question,
                object : OnSpellItOutStartBack {
                    override fun SpellOutStartBack() {
                        maybeAbandon(onAnalyticsAbandoned, sessionStarted, sessionCompleted);
                        onSpellItOutCompleteListener.onAllDone()
                    }
                },
                mDefaultColor.toArgb().toLong(),
                screenClassifier,
                mSize,
                onStartTap = {
                    if(!sessionStarted.value){
                        sessionStarted.value = true;
                        onAnalyticsStarted();
                    }
                }
            )
        }

        composable(
            route = SpellItOutScreens.QuestionScreen.route,
            arguments = listOf(
                navArgument("selectedCard") { type = NavType.StringType }
            )
        )
        { backStackEntry ->
            val selectedCard = backStackEntry.arguments?.getString("selectedCard") ?: "Default";
            // If the route carries no "selectedCard" argument, the screen receives "Default".
            SpellItOutQuestionScreen(
                navController,
                question,
                mPath,
                onSpellItOutComplete = object : OnSpellItOutComplete {
                    override fun onSpellItOutClickBack() {
                        maybeAbandon(onAnalyticsAbandoned, sessionStarted, sessionCompleted);
                        onSpellItOutCompleteListener.onAllDone()
                    }
                },
                mDefaultColor = mDefaultColor,
                screenClassifier = screenClassifier,
                selectedCard = selectedCard,
                mSize = mSize
            )
        }

        composable(route = SpellItOutScreens.EndScreen.route) {
            LaunchedEffect(Unit) {
                // The effect reruns whenever the end destination re-enters composition, so the
                // flag stops a second completed event for the same session.
                if(!sessionCompleted.value) {
                    sessionCompleted.value = true;
                    onAnalyticsCompleted();
                }
            }
            // "add_points" forwards the points with the stored start time; any unknown button
            // value falls through to the abandon check and onAllDone.
            SpellItOutEndScreen(
                navController,
                mHasQuiz,
                mReadAgain,
                onUserSelect = { selectedButton, points ->
                    when (selectedButton) {
                        "read_again" -> onSpellItOutCompleteListener.onReadAgain()
                        "quiz_again" -> onSpellItOutCompleteListener.onQuizAgain()
                        "play_again" -> {
                            // Cleared before navigating, so the new start screen's tap reports a
                            // start again and a later exit is judged against the new session.
                            resetSession(sessionStarted, sessionCompleted);
                            navController.navigate(SpellItOutScreens.StartScreen.route) {
                                // The inclusive popUpTo removes the old start entry and everything
                                // above it, leaving one fresh start screen on the back stack.
                                popUpTo(SpellItOutScreens.StartScreen.route) { inclusive = true }
                            }
                        }
                        "add_points" -> onSpellItOutCompleteListener.onComplete(
                            points,
                            startDateString.value,
                            "play_activity",
                            false,
                            ""
                        )
                        else -> {
                            maybeAbandon(onAnalyticsAbandoned, sessionStarted, sessionCompleted);
                            onSpellItOutCompleteListener.onAllDone()
                        }
                    }
                },
                mDefaultColor = mDefaultColor,
                screenClassifier = screenClassifier
            )
        }
    }
}

private fun maybeAbandon(
    onAnalyticsAbandoned: () -> Unit,
    sessionStarted: MutableState<Boolean>,
    sessionCompleted: MutableState<Boolean>
) {
    // Backing out before tapping start, or after reaching the end screen, sends nothing; the flags
    // are read here but never changed.
    if(sessionStarted.value && !sessionCompleted.value) {
        onAnalyticsAbandoned()
    }
}
private fun resetSession(
    sessionStarted: MutableState<Boolean>,
    sessionCompleted: MutableState<Boolean>
) {
    sessionStarted.value = false;
    sessionCompleted.value = false;
}

private fun getCurrentDate(format: String): String {
    // Locale.ENGLISH fixes the formatting symbols regardless of device locale, while the time
    // itself is in the device's default time zone.
    val formatter = SimpleDateFormat(format, Locale.ENGLISH) // e.g., "yyyy-MM-dd HH:mm:ss"
    val current = Calendar.getInstance().getTime()
    return formatter.format(current)
}
