/*
 * Builds the closing screen of a tap-and-learn session. On first launch it reports a fixed
 * 500-point reward through onUserSelect. It derives size flags from the fully opened classifier
 * dimensions and picks the visible action buttons from mReadAgain and mHasQuiz. A coroutine steps
 * an index through those buttons every two seconds. That index, four Lottie compositions, the
 * dialog flag collected from the view model and the size flags all go to TapAndLearnEndContent,
 * while a side effect makes the window draw edge to edge with set bar colours.
 */
package com.meltalio.tapandlearnscore

import Screen.TapAndLearnScreenClassifier
import Util.TapAndLearnViewModel
import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.delay
import DalviLor.getFullyOpenedFoldableState

@Composable
fun TapAndLearnEndScreen(
    navController: NavController,
    mHasQuiz: Boolean,
    mReadAgain: Boolean,
    viewModel: TapAndLearnViewModel = viewModel(),
    onUserSelect: (String, Int) -> Unit,
    mDefaultColor: Color,
    screenClassifier : TapAndLearnScreenClassifier
) {

    val activity = LocalContext.current
    val configuration  = LocalConfiguration.current
    // The when has only the FullyOpened branch, and its Pair is destructured as height first, then
    // width; the classifier numbers are read as dp.
    val (screenHeight, screenWidth) = when (screenClassifier) {
        is TapAndLearnScreenClassifier.FullyOpened -> Pair(screenClassifier.height.dp, screenClassifier.width.dp)
    }
    val isFoldable by getFullyOpenedFoldableState()
    // The two flags can both be true: a 450 by 700 dp screen is large because both limits are met,
    // and also small because its 700 dp height is at most 732.
    val isLargeScreen = screenWidth >= 450.dp && screenHeight >= 600.dp
    // Check if device is small
    val isSmallDevice = screenWidth <= 415.dp || screenHeight <= 732.dp
    // Orientation comes from the configuration, not the classifier size; a square screen counts as
    // not portrait.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp

    val showDialog by viewModel.isDialogVisible.collectAsState()

    // The same 500 is reported as the reward and passed on to the content for display.
    val smartCoins = remember { 500 }
    // Back handler is registered disabled; when enabled it finishes the activity
    BackHandler(enabled = false) {
        (activity as? Activity)?.finish()
    }
    // Trigger onUserSelect when the screen loads
    // The saved flag adds the points once, not on recomposition and not again after the
    // activity is recreated. The points added are smartCoins.
    var rewardAdded by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (!rewardAdded) {
            rewardAdded = true
            onUserSelect("add_points", smartCoins)
        }
    }

    // These strings both fill visibleButtons and are passed one by one to the content, so each
    // must stay distinct.
    val READ_AGAINS = "read_again"
    val ALL_DONES = "all_done"
    val QUIZ_AGAINS = "quiz_again"
    val PLAY_ACTIVITYS = "play_activity"
    // Define the full list of possible buttons
    val visibleButtons = listOfNotNull(
        PLAY_ACTIVITYS,
        READ_AGAINS.takeIf { mReadAgain },
        ALL_DONES,
        QUIZ_AGAINS.takeIf { mHasQuiz }
    )

    // Position of a button among the visible ones, or null when it is hidden
    fun getVisibleButtonPosition(Value: String): Int? {
        // With mReadAgain false and mHasQuiz true the list is play_activity, all_done, quiz_again,
        // so all_done gives 1 and read_again gives null.
        val index = visibleButtons.indexOf(Value)
        return if (index >= 0) index else null
    }

    // State for current visible Lottie animation index
    var currentVisibleLottieIndex by rememberSaveable { mutableStateOf(0) }

    // Start cycling through Lottie animations every 2 seconds
    LaunchedEffect(visibleButtons) {
        // The key is compared by equality, so the loop restarts only when the button set changes;
        // the saved index survives recreation but waits a fresh two seconds.
        delay(2000)
        while (true) {
            // play_activity and all_done are always present, so size is at least two and the
            // modulo never divides by zero; with three buttons the index runs 0, 1, 2, 0.
            currentVisibleLottieIndex =
                (currentVisibleLottieIndex + 1) % visibleButtons.size
            delay(2000)
        }
    }

    // Lottie animations
    val lottieCompositions = listOf(
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)),
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)),
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)),
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
    )


    val view = LocalView.current
    // colorResource is composable, so both colours are read here and only captured by the
    // SideEffect lambda.
    val shape_transperent = colorResource(id = R.color.transparent_color)
    val statusAndNavigationBarColor = colorResource(id = R.color.start_And_End_Background)

    // Edit mode, as in a layout preview, skips the window changes.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful recomposition, so the bar colours are applied
        // again each time.
        SideEffect {
            val window = (view.context as Activity).window
            WindowCompat.setDecorFitsSystemWindows(window, false)

            // Set status bar color
            window.statusBarColor = statusAndNavigationBarColor.toArgb()

            // Set the navigation bar color (bottom area) to transparent
            window.navigationBarColor = shape_transperent.toArgb()
        }
    }
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(id = R.color.start_And_End_Background))
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(color = colorResource(id = R.color.start_And_End_Background))
        ) {
            // Arguments are positional, so this order must match the parameter order of
            // TapAndLearnEndContent.
            TapAndLearnEndContent(
                isLargeScreen,
                isPortrait,
                PLAY_ACTIVITYS,
                mHasQuiz,
                mReadAgain,
                isSmallDevice,
                READ_AGAINS,
                ALL_DONES,
                QUIZ_AGAINS,
                visibleButtons,
                isFoldable,
                onUserSelect,
                lottieCompositions,
                smartCoins,
                currentVisibleLottieIndex,
                showDialog,
                navController,
                mDefaultColor,
                screenClassifier
            )
        }
    }
}
