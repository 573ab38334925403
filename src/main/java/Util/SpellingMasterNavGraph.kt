/*
 * Runs a spelling game as a navigation graph of start, question and end screens, all fed the same
 * question list parsed from a JSON asset under mPath. If that list is empty or cannot be parsed,
 * no graph is built and the listener's onAllDone fires instead. Two remembered flags,
 * sessionStarted and sessionCompleted, make the started and completed analytics callbacks fire at
 * most once per session, and let an early exit report abandonment only between those two points.
 * "play_again" clears both flags before returning to the start screen.
 */
package Util

import Screen.SpellingMasterScreenInfo
import Screen.rememberWindowDpSize
import SpellingmasterModel.SpellingMasterQuestion
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.meltalio.spellingmastercore.OnSpellingMasterComplete
import com.meltalio.spellingmastercore.OnSpellingMasterStartBack
import com.meltalio.spellingmastercore.SpellingMasterEndScreen
import com.meltalio.spellingmastercore.SpellingMasterQuestionScreen
import com.meltalio.spellingmastercore.SpellingMasterStartScreen
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@Composable
fun SpellingMasterNavGraph(navController: NavHostController, onSpellingMasterCompleteListener: OnSpellingMasterCompleteListener, mDefaultColor: Color, mPath: String, mHasQuiz:Boolean, mReadAgain: Boolean, modifier: Modifier = Modifier, mSize: Boolean,  onAnalyticsStarted: () -> Unit = {}, onAnalyticsAbandoned: () -> Unit = {}, onAnalyticsCompleted: () -> Unit = {},) {

    var context = LocalContext.current
    var startDateString by remember { mutableStateOf("") }
    val sessionStarted = remember { mutableStateOf(false) }
    val sessionCompleted = remember { mutableStateOf(false) }
    // Reports an abandoned session when it was started but never completed.
    fun maybeAbandon() {
        if (sessionStarted.value && !sessionCompleted.value) onAnalyticsAbandoned()
    }
    // Called only before replaying, so that the next start and completion are reported again.
    fun resetSession() {
        sessionStarted.value = false
        sessionCompleted.value = false
    }
    // The asset is read on every recomposition, but parsing is keyed on the text and reruns only
    // when it changes. A blank text, a null Gson result or any parse exception all give an empty
    // list, which takes the early exit below.
    val msResultsJSON = spellingMasterLoadJsonFromAsset(context, mPath+"/spellingmaster/spellingmaster.json")
    val SpellingMaster = remember(msResultsJSON) {
        try {
            if (!msResultsJSON.isNullOrBlank()) {
                val gson = Gson()
                val type = object : TypeToken<List<SpellingMasterQuestion>>() {}.type
                gson.fromJson<List<SpellingMasterQuestion>>(msResultsJSON, type) ?: emptyList()
            } else {
                emptyList<SpellingMasterQuestion>()
            }
        } catch (e: Exception) {
            emptyList<SpellingMasterQuestion>()
        }
    }
    var windowInfoDp = rememberWindowDpSize()
    var screenInfo = SpellingMasterScreenInfo()
    var screenClassifier = screenInfo.createClassifier(windowInfoDp)

    if (SpellingMaster.isEmpty()) {
        // LaunchedEffect(Unit) calls onAllDone once when this path enters composition, not on
        // every recomposition. Returning here skips building the NavHost.
        LaunchedEffect(Unit) { onSpellingMasterCompleteListener.onAllDone() }
        return
    }

    NavHost(navController = navController, startDestination = SpellingMasterScreens.StartScreen.route, modifier = modifier) {
        //Start SpellingMasterScreen
        composable(SpellingMasterScreens.StartScreen.route) {
            LaunchedEffect(Unit) {
                // Only the first start-screen visit sets the time, and resetSession does not clear
                // it, so a replay keeps the first session's start time in onComplete.
                if (startDateString.length == 0)
                    startDateString = getCurrentDate("yyyy-MM-dd HH:mm:ss")}
            SpellingMasterStartScreen(navController, SpellingMaster, object : OnSpellingMasterStartBack {
                override fun SpellingMasterStartBack() {
                    maybeAbandon()
                    onSpellingMasterCompleteListener.onAllDone()
                }
            }, mDefaultColor, screenClassifier, mSize, {
                // Guarded so that returning to or recomposing the start screen within one session
                // does not report a second start.
                if (!sessionStarted.value) {
                    sessionStarted.value = true
                    onAnalyticsStarted()
                }
            })
        }
        //Question SpellingMasterScreen

        composable(SpellingMasterScreens.QuestionScreen.route,
            arguments = listOf(navArgument("selectedCard") { type = androidx.navigation.NavType.StringType })
        ) { backStackEntry ->
            val selectedCard = backStackEntry.arguments?.getString("selectedCard") ?: "Default"
            // Inside a NavHost destination, viewModel() is scoped to that back stack entry, so the
            // question and end screens each get their own instance.
            SpellingMasterQuestionScreen(navController, SpellingMaster, mPath, viewModel(), object : OnSpellingMasterComplete {
                override fun onSpellingMasterClickBack() {
                    maybeAbandon()
                    onSpellingMasterCompleteListener.onAllDone()
                }
            }, mDefaultColor, screenClassifier, selectedCard, mSize)
        }

        composable(SpellingMasterScreens.EndScreen.route) {
            LaunchedEffect(Unit) {
                // Completion is marked on reaching the end screen, which also stops any later
                // maybeAbandon call from reporting this session.
                if (!sessionCompleted.value) {
                    sessionCompleted.value = true
                    onAnalyticsCompleted()
                }
            }
            SpellingMasterEndScreen(navController, mHasQuiz, mReadAgain, viewModel(), { selectedButton, point ->
                when (selectedButton) {
                    "read_again" -> onSpellingMasterCompleteListener.onReadAgain()
                    "quiz_again" -> onSpellingMasterCompleteListener.onQuizAgain()
                    "play_again" -> {
                        // Flags are cleared before navigating, so the new session can fire the
                        // started and completed callbacks again.
                        resetSession()
                        navController.navigate(SpellingMasterScreens.StartScreen.route) {
                            // Inclusive popUpTo removes the existing start entry and every entry
                            // above it, leaving a single fresh start screen on the back stack.
                            popUpTo(SpellingMasterScreens.StartScreen.route) { inclusive = true }
                        }
                    }
                    "add_points" -> onSpellingMasterCompleteListener.onComplete(point ?: 0, startDateString,"play_activity", false, "")
                    else -> {
                        // Any other button value is treated as leaving. Completion is normally
                        // already marked by this point, so abandonment is not reported.
                        maybeAbandon()
                        onSpellingMasterCompleteListener.onAllDone()
                    }
                }}, mDefaultColor, screenClassifier)
        }
    }
}
/**
 * The fixed English locale keeps the formatted text the same whatever the device locale is.
 */
private fun getCurrentDate( format: String): String {
    val sdf: SimpleDateFormat
    var formatter: String
    sdf = SimpleDateFormat(format, Locale.ENGLISH)
    formatter = sdf.format(Calendar.getInstance().getTime())
    return formatter
}
