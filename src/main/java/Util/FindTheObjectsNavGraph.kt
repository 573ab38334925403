package Util

import Model.FindTheObjectsQuizMaster
import Screen.FindTheObjectsScreenInfo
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
import com.meltalio.findtheobjects.FindTheObjectsEndScreen
import com.meltalio.findtheobjects.FindTheObjectsQuestionScreen
import com.meltalio.findtheobjects.FindTheObjectsStartScreen
import com.meltalio.findtheobjects.OnFindTheObjectsComplete
import com.meltalio.findtheobjects.OnFindTheObjectsStartBack
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * FindTheObjectsScreens - NavGraph
 * This is a custom NavGraph that handles navigation between different screens in the quiz.
 * We're using Jetpack Compose's Navigation feature to move from one screen to the next.
 */
@Composable
fun FindTheObjectsNavGraph(navController: NavHostController,
                           onFindTheObjectsCompleteListener: OnFindTheObjectsCompleteListener,
                           mDefaultColor: Color,
                           mPath:String,mHasQuiz:Boolean,
                           mReadAgain:Boolean,
                           modifier: Modifier = Modifier,
                           mSize :Boolean,
                           mIdentifyTheCorrectWord: Boolean, mKnowYourWords: Boolean,
                           onAnalyticsStarted: () -> Unit = {},
                           onAnalyticsCompleted: () -> Unit = {},
                           onAnalyticsAbandoned: () -> Unit = {}){

    // State to store the start date of the quiz.
    val startDate = remember { mutableStateOf("") }
    // These two flags make each analytics callback fire at most once while this graph stays
    // composed; they are never reset along any path here.
    val sessionStarted = remember { mutableStateOf(false) }
    val sessionCompleted = remember { mutableStateOf(false) }

    val context = LocalContext.current
    // Reading the XML file from assets
    // Read XML from assets directly as a String
    val xmlString = remember(mPath) {
        // Keyed only on mPath, so a change to either word flag alone does not re-read the asset.
        FindTheObjectsReadXmlFromAssets(context, mPath, mIdentifyTheCorrectWord ,  mKnowYourWords)
    }

    // State to hold parsed data
    val quizMaster = remember { mutableStateOf<FindTheObjectsQuizMaster?>(null) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val windowSize = rememberWindowDpSize()
    val classification = FindTheObjectsScreenInfo().createClassifier(windowSize)


    // Parse the XML string when it changes
    LaunchedEffect(xmlString) {
        try {
            // Runs again only when the XML string changes. Any exception's message goes to
            // errorMessage instead of crashing composition.
            quizMaster.value = FindTheObjectsXmlParseUtil.parseXml(xmlString)
        } catch (e: Exception) {
            errorMessage.value = e.message
        }
    }
    // Handle error state
    errorMessage.value?.let { error ->
        // On a parse error the flow is finished right away
        LaunchedEffect(Unit) {
            onFindTheObjectsCompleteListener.onAllDone()
        }
        // Ends composition here, so the NavHost is never built for a failed parse. onAllDone runs
        // once, keyed on Unit.
        return
    }
    // Handle loading or success state
    val parsedQuizMaster = quizMaster.value ?: return
    NavHost(navController = navController, startDestination = FindTheObjectsScreens.StartScreen.route, modifier = modifier) {

        composable(FindTheObjectsScreens.StartScreen.route) {
            LaunchedEffect(Unit) {
                // Set the startDate if it's not already set (ensuring it only sets once)
                if (startDate.value.isEmpty()) {
                    // This is set only while empty, so "play_again" returning here keeps the first
                    // start time, which is later sent with "add_points".
                    startDate.value = getCurrentDate("yyyy-MM-dd HH:mm:ss")
                }
            }

            // Passing the quiz data to the StartScreen.
            FindTheObjectsStartScreen(navCont = navController, mQuizMaster = parsedQuizMaster,
                onFindTheObjectsStartBack = object : OnFindTheObjectsStartBack {
                    override fun FindTheObjectsStartBack() {
                        // Abandonment is reported only between start and completion; see
                        // maybeAbandon.
                        maybeAbandon(onAnalyticsAbandoned, sessionStarted, sessionCompleted)
                        onFindTheObjectsCompleteListener.onAllDone()
                    }
                }, defaultColor = mDefaultColor, classification = classification, mSize = mSize,
                onAnalyticsStarted = { if (!sessionStarted.value) { sessionStarted.value = true; onAnalyticsStarted() } })
        }

        // Navigate to the question screen
        composable(FindTheObjectsScreens.QuestionScreen.route,
            arguments = listOf(navArgument("selectedCard") {
                type = NavType.StringType }
            )
        ) { backStackEntry ->
            val selectedCard= backStackEntry.arguments?.getString("selectedCard") ?: "Default"
            FindTheObjectsQuestionScreen(
                navController = navController, FindTheObjects = parsedQuizMaster, mPath = mPath,
                object : OnFindTheObjectsComplete {
                    override fun onFindTheObjectsClickBack() {
                        maybeAbandon(onAnalyticsAbandoned, sessionStarted, sessionCompleted)
                        onFindTheObjectsCompleteListener.onAllDone()
                    }
                }, mDefaultColor = mDefaultColor, screenClassifier = classification,
                selectedCard = selectedCard, mSize = mSize,
                mIdentifyTheCorrectWord = mIdentifyTheCorrectWord,
                mKnowYourWords = mKnowYourWords)

        }

        // Add a new composable route to navigate to the FindTheObjectsEndScreen.
        composable(FindTheObjectsScreens.EndScreen.route) {
            LaunchedEffect(Unit) {
                // The flag stops a second completion event if the end screen is composed again
                // in the same round.
                if (!sessionCompleted.value) { sessionCompleted.value = true; onAnalyticsCompleted() }
            }
            // Call the FindTheObjectsEndScreen composable with necessary parameters.

            FindTheObjectsEndScreen(navController = navController,
                mHasQuiz = mHasQuiz, mReadAgain = mReadAgain,
                onUserSelect = { selectedButton, points ->
                    when (selectedButton) {
                        "read_again" -> {onFindTheObjectsCompleteListener.onReadAgain()}
                        "quiz_again" -> {onFindTheObjectsCompleteListener.onQuizAgain()}
                        "play_again" -> { resetSession(sessionStarted, sessionCompleted); navController.navigate(FindTheObjectsScreens.StartScreen.route) { popUpTo(FindTheObjectsScreens.StartScreen.route) { inclusive = true } } }
                        "add_points" -> { onFindTheObjectsCompleteListener.onComplete(points, startDate.value, "play_activity", false, "") }
                        else -> {
                            maybeAbandon(onAnalyticsAbandoned, sessionStarted, sessionCompleted)
                            onFindTheObjectsCompleteListener.onAllDone()
                        }
                    }
                }, mDefaultColor = mDefaultColor, screenClassifier = classification
            )
        }


    }
}

// Utility to get the current date and time in a specific format.
private fun getCurrentDate(format: String): String {
    // Locale.ENGLISH keeps digits and names independent of the device locale.
    // Calendar.getInstance() uses the default time zone.
    val sdf = SimpleDateFormat(format, Locale.ENGLISH)
    val currentTime = Calendar.getInstance().time
    return sdf.format(currentTime)
}

private fun maybeAbandon(onAnalyticsAbandoned: () -> Unit, sessionStarted: MutableState<Boolean>, sessionCompleted: MutableState<Boolean>) {
    // Abandonment counts only after a started session that has not reached the end screen. Leaving
    // before start, or after completion, reports nothing.
    if (sessionStarted.value && !sessionCompleted.value) {
        onAnalyticsAbandoned()
    }
}

private fun resetSession(sessionStarted: MutableState<Boolean>, sessionCompleted: MutableState<Boolean>) {
    // Clearing both flags lets the next start fire onAnalyticsStarted again.
    sessionStarted.value = false
    sessionCompleted.value = false
}
