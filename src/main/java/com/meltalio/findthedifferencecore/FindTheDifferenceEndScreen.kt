/*
 * Draws the closing screen of the find-the-difference flow. It takes its size from the
 * fully-opened screen classifier and grants a one-time points reward through onUserSelect. It
 * moves a highlight index through the visible action buttons every two seconds, colours the system
 * bars, and passes all of this state to endScreenContent. The button keys are plain strings that
 * are handed over both inside visibleButtons and one by one. Pressing back finishes the hosting
 * activity instead of going back through the NavController.
 */
package com.meltalio.findthedifferencecore

import ObbeZa.getFullyOpenedFoldableState
import Screen.FindTheDifferencesScreenClassifier
import Util.FindTheDifferenceViewModel
import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.findthedifferencescore.R
import kotlinx.coroutines.delay

@Composable
fun FindTheDifferenceEndScreen(
    navController: NavController,
    mHasQuiz: Boolean,
    mReadAgain: Boolean,
    model: FindTheDifferenceViewModel = viewModel(),
    onUserSelect: (action: String, points: Int) -> Unit,
    mDefaultColor: Color,
    screenClassifier: FindTheDifferencesScreenClassifier
) {

    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    val screenHeightDp: Dp
    val screenWidthDp: Dp

    // Both Dp values are assigned only in the FullyOpened branch, so any new classifier subtype
    // must assign them as well, or the vals are not definitely assigned.
    when (screenClassifier) {

        is FindTheDifferencesScreenClassifier.FullyOpened -> {
            screenHeightDp = screenClassifier.height.dp
            screenWidthDp = screenClassifier.width.dp
        }
    }

    // The two flags do not exclude each other: at 450x650 dp both are true, at 411x731 only small
    // is true, and at 600x900 only large is true.
    val large = (screenWidthDp >= 450.dp && screenHeightDp >= 600.dp)
    val small = (screenWidthDp <= 415.dp || screenHeightDp <= 732.dp)

    val foldableState = getFullyOpenedFoldableState()


    //when Portrait
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp
    // These strings serve as button keys: they fill visibleButtons and are also passed to
    // endScreenContent one by one.
    val playActivity = "play_activity"
    val allDone = "all_done"
    val quizAgain = "quiz_again"
    val readAgainText = "read_again"
    // The 500 is fixed once per composition and is both granted by the reward effect and passed on
    // for display.
    val smartCoins = remember {
        500
    }

    val dialog = model.isDialogVisible.collectAsState()

    // When the context is not an Activity, the back press is still consumed and nothing happens.
    BackHandler {
        if (context is Activity) {
            context.finish()
        }
    }

    // The saved flag adds the 500 points once, not on recomposition and not again after the
    // activity is recreated.
    val rewardAdded = rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(key1 = Unit) {
        if (!rewardAdded.value) {
            rewardAdded.value = true
            onUserSelect("add_points", smartCoins)
        }
    }

    // The order is play, read again, all done, quiz. With both flags false the list is
    // [play_activity, all_done], and with both true it holds four entries.
    val visibleButtons = listOfNotNull(
        playActivity,
        if (mReadAgain) readAgainText else null,
        allDone,
        if (mHasQuiz) quizAgain else null
    )

    // The highlight position is saved, so it survives activity recreation as well as
    // recomposition.
    val currentVisibleLottieIndex = rememberSaveable {
        mutableStateOf(0)
    }

    // The key compares lists by content, so the loop restarts only when the flags change. With
    // three buttons the index goes 0, 1, 2, 0 every two seconds. The list always holds at least
    // play_activity and all_done, so the modulo never divides by zero.
    LaunchedEffect(visibleButtons) {
        delay(2000L)
        while (true) {
            currentVisibleLottieIndex.value =
                (currentVisibleLottieIndex.value + 1) % visibleButtons.size
            delay(2000L)
        }
    }

    // There are four entries, one for each possible button, and all load the same raw animation.
    val lottieCompositions = listOf(
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)),
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)),
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)),
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
    )


    val view = LocalView.current
    val transparent_color = colorResource(id = R.color.transparent_color)
    val barBackgroundColor = colorResource(id = R.color.start_And_End_Background)
    // In edit mode the view context is not an Activity, so the window cast below is skipped.
    if (!view.isInEditMode) {
        // This runs after every successful recomposition, so it reapplies the bar colours each
        // time.
        SideEffect {
            val window = (view.context as Activity).window
            // The layout draws edge to edge behind the system bars.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = barBackgroundColor.toArgb()
            window.navigationBarColor = transparent_color.toArgb()

        }
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.start_And_End_Background))
    ) {

        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.start_And_End_Background))
        ) {

            endScreenContent(
                large = large,
                isPortrait = isPortrait,
                endPlayActivity = playActivity,
                hasQuiz = mHasQuiz,
                readAgain = mReadAgain,
                small = small,
                endReadAgain = readAgainText,
                endGoToAllDone = allDone,
                endQuizAgain = quizAgain,
                visibleButtons = visibleButtons,
                getFoldableState = foldableState,
                onUserSelect = onUserSelect,
                lottieCompositions = lottieCompositions,
                smartCoins = smartCoins,
                currentVisibleLottieIndex = currentVisibleLottieIndex,
                dialog = dialog,
                navController = navController,
                defaultColor = mDefaultColor,
                screenClassifier = screenClassifier
            )
        }

    }



}


/**
 * Returns a key's position in the visible list, or null if the key is missing. With
 * [play_activity, all_done], "all_done" gives 1 and "quiz_again" gives null.
 */
private fun getVisibleButtonPosition(visibleButtons: List<String>, button: String): Int? {
    val index = visibleButtons.indexOf(button)
    return if (index >= 0) index else null
}
