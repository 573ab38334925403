/*
 * Shows the quiz end screen. It sizes the layout from the classifier, grants a fixed reward once
 * through onUserSelect, and builds the list of visible buttons. It then advances a
 * highlighted-animation index every two seconds and styles the system bars. All of these values go
 * to GuessWhatEndScreenContent, which draws the screen.
 */
package com.meltalio.guesswhatcore

import TalneFen.getFullyOpenedFoldableState
import Screen.GuessWhatsScreenClassifier
import Util.GuessWhatViewModel
import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.guesswhatscore.R
import kotlinx.coroutines.delay

@Composable
fun GuessWhatEndScreen(
    navController: NavController,
    mHasQuiz:Boolean,
    mReadAgain: Boolean,
    model: GuessWhatViewModel =viewModel(),
    onUserSelect: (activityName: String, pointsEarned: Int) -> Unit,
    mDefaultColor: Color,
    screenClassifier: GuessWhatsScreenClassifier
){
    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    // Width and height come from the classifier as dp, not from the configuration, and drive the
    // size flags below.
    val (height, width) = when (screenClassifier) {
        is GuessWhatsScreenClassifier.FullyOpened -> screenClassifier.height.dp to screenClassifier.width.dp
    }
    val isFoldable by getFullyOpenedFoldableState()

    // For example, at 400 by 800 dp the screen is small because 400 ≤ 415, and not large because
    // 400 < 450. At 440 by 700 dp it is both small and large.
    val isSmallDevice = width <= 415.dp || height <= 732.dp
    val isLargeScreen = width >= 450.dp && height >= 600.dp
    // Orientation comes from the configuration instead, so a square screen counts as landscape.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp
    val showDialog by model.isDialogVisible.collectAsState()
    // The same remembered amount is both credited below and handed to the content for display.
    val smartCoins = remember { 500 }
    // Back closes the whole hosting activity instead of popping the nav stack; if the context is
    // not an Activity, back is swallowed and nothing happens.
    BackHandler {
        if (context is Activity) {
            context.finish()
        }
    }
    // reward
    // The saved flag adds the 500 points once, not again when the screen is composed anew
    // after the activity is recreated.
    var rewardAdded by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (!rewardAdded) {
            rewardAdded = true
            onUserSelect("add_points",smartCoins)
        }
    }
    // The order is fixed: play, optional read again, all done, optional quiz. The list holds two
    // to four entries, so the modulo below never divides by zero.
    val visibleButtons = listOfNotNull(
        "play_activity",
        if (mReadAgain) "read_again" else null,
        "all_done",
        if (mHasQuiz) "quiz_again" else null
    )

    // Position of a button among the visible ones, or null when it is hidden
    fun getVisibleButtonPosition(button: String): Int? {
        val index = visibleButtons.indexOf(button)
        return if (index >= 0) index else null
    }

    var currentVisibleLottieIndex by rememberSaveable { mutableStateOf(0) }

    // The key compares lists by value, so the loop restarts only when the flags change the list.
    // It ticks 0, 1, 2, 0… with three buttons. Because the index is saveable, a restart continues
    // from the saved value rather than from zero.
    LaunchedEffect(visibleButtons) {
        delay(2000)
        while (true) {
            currentVisibleLottieIndex = (currentVisibleLottieIndex + 1) % visibleButtons.size
            delay(2000)
        }
    }

    // Four compositions, one per possible button slot, all loaded from the same raw animation.
    val lottieCompositions = listOf(
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)),
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)),
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)),
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
    )
    // Edge-to-edge system bars
    val view = LocalView.current
    val transparentColor = colorResource(R.color.transparent_color)
    val startAndEndBackground = colorResource(R.color.start_And_End_Background)

    // Previews run in edit mode, where the view's context is not an Activity. Skipping them keeps
    // the cast below from running there.
    if (!view.isInEditMode) {
        SideEffect {
            // SideEffect reapplies these window settings after every successful recomposition.
            val window = (view.context as Activity).window
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = startAndEndBackground.toArgb()
            window.navigationBarColor = transparentColor.toArgb()
        }
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.start_And_End_Background))
    ) {
        // The button terms passed here must match the strings in visibleButtons so that positions
        // line up with the highlighted index.
        GuessWhatEndScreenContent(
            isLargeScreen = isLargeScreen,
            isPortrait = isPortrait,
            dpListContainerStartGuideLine = "play_activity",
            hasQuiz = mHasQuiz,
            readAgain = mReadAgain,
            isSmallDevice = isSmallDevice,
            readAgainButtonTerm = "read_again",
            allDoneButtonTerm = "all_done",
            quizAgainButtonTerm = "quiz_again",
            visibleButtons = visibleButtons,
            fullyOpenedFoldableState = isFoldable,
            onUserSelect = onUserSelect,
            lottieCompositionsList = lottieCompositions,
            smartCoins = smartCoins,
            currentVisibleLottieIndex = currentVisibleLottieIndex,
            showDialog =showDialog,
            controller=navController,
            defaultColor=mDefaultColor,
            classifier=screenClassifier
        )
    }
}
