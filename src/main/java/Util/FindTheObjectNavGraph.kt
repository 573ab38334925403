/*
 * Loads a find-the-objects JSON asset under mPath, parses it with Gson, and hosts a three-step
 * flow of start, question and end screens. If the asset is missing, blank or fails to parse, the
 * listener's onAllDone is called and nothing is drawn. Remembered state is shared across the
 * destinations: a timestamp taken the first time the start screen appears, and two flags that make
 * the started, completed and abandoned analytics callbacks fire at most once per play session. The
 * end screen's button labels are mapped to listener calls, and "play_again" resets the flags and
 * rebuilds the start screen.
 */
package Util

import LorveLia.FindTheObjectFindTheObjects
import Screen.FindTheObjectScreenInfo
import Screen.rememberWindowDpSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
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
import com.google.gson.Gson
import com.meltalio.findtheobjectscore.FindTheObjectsEndScreen
import com.meltalio.findtheobjectscore.FindTheObjectsQuestionScreen
import com.meltalio.findtheobjectscore.FindTheObjectsStartScreen
import com.meltalio.findtheobjectscore.OnFindTheObjectsComplete
import com.meltalio.findtheobjectscore.OnFindTheObjectsStartBack
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Find the object navigation graph
 */
@Composable
fun FindTheObjectNavGraph(
    navController: NavHostController,
    onFindTheObjectsCompleteListener: OnFindTheObjectCompleteListener,
    mDefaultColor:Color,
    mPath:String,
    mHasQuiz:Boolean,
    mReadAgain:Boolean,
    modifier: Modifier = Modifier,
    mSize:Boolean,
    onAnalyticsStarted: () -> Unit = {},
    onAnalyticsCompleted: () -> Unit = {},
    onAnalyticsAbandoned: () -> Unit = {}
) {

    val context = LocalContext.current
    // Empty until the start screen first appears. "play_again" does not clear it, so "add_points"
    // reports the first start time, not the time of a replay.
    val strEndDate = remember { mutableStateOf("") }
    // Set on the first interaction on the start screen. Together with analyticsCompleted it
    // decides whether leaving counts as abandonment.
    val analyticsStarted = remember { mutableStateOf(false) }
    val analyticsCompleted = remember { mutableStateOf(false) }

    // Read JSON from assets
    val jsonString = FindTheObjectsLoadJsonFromAsset(
        context,
        "$mPath/findtheobjects/findtheobjects.json"
    )

    // Handle the null or empty JSON string
    val findTheObjectFindTheObjects: FindTheObjectFindTheObjects? = remember(jsonString) {
        // A null or blank asset gives null, which triggers the early return below.
        if (jsonString.isNullOrBlank()) {
            // handle empty state gracefully
            null
        } else {
            // Any parse exception also becomes null instead of escaping the composable.
            try {
                Gson().fromJson(jsonString, FindTheObjectFindTheObjects::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }

    // Nothing to render if data isn't available.
    val screenClassifier=FindTheObjectScreenInfo().createClassifier(rememberWindowDpSize())
    // LaunchedEffect(Unit) runs onAllDone once when this enters composition, not on every
    // recomposition. The return means no NavHost is ever built.
    findTheObjectFindTheObjects ?: run {
        LaunchedEffect(Unit) {
            onFindTheObjectsCompleteListener.onAllDone()
        }
        return
    }
     NavHost(
        navController = navController,
        startDestination =FindTheObjectScreens.StartScreen.route, // Start destination
        modifier=modifier
    ) {
         composable(FindTheObjectScreens.StartScreen.route) {
             LaunchedEffect(Unit) {
                 // The guard keeps the first timestamp when the start destination is recreated,
                 // for example after "play_again" pops and navigates back to it.
                 if (strEndDate.value.isEmpty()) {
                     strEndDate.value = getCurrentDate("yyyy-MM-dd HH:mm:ss")
                 }
             }


             FindTheObjectsStartScreen(
                 navController=navController,
                 onFindTheObjectsStartBack= object: OnFindTheObjectsStartBack {
                 override fun FindTheObjectsStartBack() {
                     // This reports abandonment only if the user interacted and did not reach the
                     // end screen.
                     maybeAbandon(onAnalyticsAbandoned, analyticsStarted, analyticsCompleted)
                     onFindTheObjectsCompleteListener.onAllDone()
                 }
             },
                 screenInfo = screenClassifier,
                 findTheObjectsSize = mSize,
                 findTheObjectsDefaultColor = mDefaultColor,
                 onFirstInteraction = {
                     if (!analyticsStarted.value) {
                         // The flag is set before the callback, so later interactions don't report
                         // a start again until resetSession clears it.
                         analyticsStarted.value = true
                         onAnalyticsStarted()
                     }
                 }
             )
        }

        // Second screen: Child screen
        composable(FindTheObjectScreens.QuestionScreen.route,arguments = listOf(navArgument("selectedCard") {
            // The card name is read as a string. If it is absent, "Default" is used.
            type = NavType.StringType
        }) ) { backStackEntry ->
            // Retrieve the passed argument
            val selectedCard = backStackEntry.arguments?.getString("selectedCard") ?: "Default"
            findTheObjectFindTheObjects?.let {

                FindTheObjectsQuestionScreen(
                    navController = navController,
                    FindTheObjects = findTheObjectFindTheObjects,
                    mPath = mPath,
                    onFindTheObjectsComplete =  object: OnFindTheObjectsComplete {
                        override fun onFindTheObjectsClickBack() {
                            maybeAbandon(onAnalyticsAbandoned, analyticsStarted, analyticsCompleted)
                            onFindTheObjectsCompleteListener.onAllDone()
                        }
                    },
                    mDefaultColor = mDefaultColor,
                    screenClassifier = screenClassifier,
                    selectedCard = selectedCard,
                    mSize = mSize
                )
            }
        }

        composable(FindTheObjectScreens.EndScreen.route) {
            // Completion is reported once when the end screen is entered. Re-entering it does
            // nothing unless the flags were reset.
            LaunchedEffect(Unit) {
                // The flags are cleared on "play_again", so a replay in the same graph reports
                // its start and completion again.
                if (!analyticsCompleted.value) {
                    analyticsCompleted.value = true
                    onAnalyticsCompleted()
                }
            }
            FindTheObjectsEndScreen(
                navController = navController,
                mHasQuiz = mHasQuiz,
                mReadAgain = mReadAgain,
                onUserSelect = { button,score->
                    when(button){
                        "read_again"->{
                            onFindTheObjectsCompleteListener.onReadAgain()
                        }
                        "quiz_again"->{
                            onFindTheObjectsCompleteListener.onQuizAgain()
                        }
                        "play_again"->{
                            // The flags are cleared first so the replay can report start and
                            // completion again. popUpTo with inclusive removes the old start entry
                            // and everything above it, leaving one fresh start screen.
                            resetSession(analyticsStarted, analyticsCompleted)
                            navController.navigate(FindTheObjectScreens.StartScreen.route) {
                                popUpTo(FindTheObjectScreens.StartScreen.route) { inclusive = true }
                            }
                        }
                        "add_points"->{
                            // The score goes out with the stored start timestamp, the fixed source
                            // "play_activity", false and an empty string.
                            onFindTheObjectsCompleteListener.onComplete(
                                score,
                                strEndDate.value,
                                "play_activity",false,""
                            )
                        }
                        else->{
                            // Any label not matched above is treated as leaving the flow.
                            maybeAbandon(onAnalyticsAbandoned, analyticsStarted, analyticsCompleted)
                            onFindTheObjectsCompleteListener.onAllDone()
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
  * Formats the current moment with an English locale in the device's default time zone, for
  * example with the pattern "yyyy-MM-dd HH:mm:ss".
  */
 private fun getCurrentDate(format:String): String {
    val date = Calendar.getInstance().time
     val dateFormat =  SimpleDateFormat(format, Locale.ENGLISH)
    return dateFormat.format(date)
}

private fun maybeAbandon(
    onAnalyticsAbandoned: () -> Unit,
    analyticsStarted: MutableState<Boolean>,
    analyticsCompleted: MutableState<Boolean>
) {
    // For example, started true and completed false fires the callback. Completed true, or never
    // started, fires nothing.
    if (analyticsStarted.value && !analyticsCompleted.value) onAnalyticsAbandoned()
}

private fun resetSession(
    analyticsStarted: MutableState<Boolean>,
    analyticsCompleted: MutableState<Boolean>
) {
    // Both flags go back to false so the next session starts unreported.
    analyticsStarted.value = false
    analyticsCompleted.value = false
}
