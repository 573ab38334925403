/*
 * Shows the closing screen of an image sequencing activity. It reports a fixed reward once through
 * onUserSelect and builds the list of button flags to show from mReadAgain and mHasQuiz. It also
 * cycles a saved index through that list every two seconds, sets the system bar colors, and hands
 * everything to ImageSequencingEndScreenContent. getVisibleButtonPosition turns a flag into its
 * position in that list.
 */
package com.meltalio.imagesequencingcore

import Screen.SequencingsScreenClassifier
import ZallaRa.getFullyOpenedFoldableState
import Util.ImageSequencingViewModel
import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import androidx.compose.runtime.saveable.rememberSaveable
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.sequencingscore.R
import kotlinx.coroutines.delay

@Composable
fun ImageSequencingEndScreen(
    navController: NavController,
    mHasQuiz: Boolean,
    mReadAgain: Boolean,
    model: ImageSequencingViewModel = viewModel(),
    onUserSelect: (type: String, source: Int) -> Unit,
    mDefaultColor: Color,
    screenClassifier: SequencingsScreenClassifier
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Size comes from the classifier's FullyOpened height and width as dp, not from the
    // configuration, and it feeds both size flags below.
    val (height, width) = when (screenClassifier) {
        is SequencingsScreenClassifier.FullyOpened -> screenClassifier.height.dp to screenClassifier.width.dp
    }
    val fullyOpenedFoldableState = getFullyOpenedFoldableState()

    // For example, 480x800 dp gives isLargeScreen true and isSmallDevice false, while 420x700 dp
    // gives false and true; the two flags can both be true, as with 460x700.
    val isLargeScreen = width >= 450.dp && height >= 600.dp
    val isSmallDevice = width <= 415.dp || height <= 732.dp
    // Orientation alone uses the configuration, so it can disagree with the classifier's
    // dimensions.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp

    val showDialog = model.isDialogVisible.collectAsState()

    // One remembered value serves both the points sent on entry and the amount passed to the
    // content for the dialog.
    val rewardAmount = remember { 500 }

    // Keyed on context so the lambda is rebuilt for a new context; it does nothing when the
    // context is not an Activity.
    val onBackPressed = remember(context) {
        {
            if (context is Activity) {
                context.finish()
            }
        }
    }
    // Back handler that finishes the activity; registered as disabled
    BackHandler(enabled = false, onBack = onBackPressed)

    // This sends rewardAmount, the amount shown in the dialog. The saved flag
    // adds it once, not again after the activity is recreated.
    val rewardAdded = rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (!rewardAdded.value) {
            // The flag is set before the callback so that a later run of this effect finds it
            // already true.
            rewardAdded.value = true
            onUserSelect("add_points", rewardAmount)
        }
    }

    // Determine which buttons are visible
    val playActivityVisibleFlag = "play_activity"
    val readAgainVisibleFlag = "read_again"
    val allDoneVisibleFlag = "all_done"
    val quizAgainVisibleFlag = "quiz_again"

    // Play and all-done are always present, so the list holds two to four flags, for example
    // [play_activity, all_done, quiz_again] when only mHasQuiz is true.
    val visibleButtons = listOfNotNull(
        playActivityVisibleFlag,
        if (mReadAgain) readAgainVisibleFlag else null,
        allDoneVisibleFlag,
        if (mHasQuiz) quizAgainVisibleFlag else null
    )

    // Track the current visible Lottie index
    val currentVisibleLottieIndex = rememberSaveable { mutableStateOf(0) }

    // Auto-switch Lottie animations every 2 seconds, cycling through visible buttons only
    LaunchedEffect(visibleButtons) {
        delay(2000) // Initial delay of 2 seconds
        while (true) {
            // Move to the next visible button in the list
            currentVisibleLottieIndex.value = (currentVisibleLottieIndex.value + 1) % visibleButtons.size
            delay(2000) // Wait for 2 seconds before switching again
        }
    }

    // Four compositions, all from the same raw resource, in fixed button order, so they line up
    // with visibleButtons only when both optional buttons are shown.
    val lottieJsonFiles = listOf(
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)), // Play
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)), // Read again
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)), // All done
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)) // Quiz Again
    )

    val view = LocalView.current
    val transparentColor = colorResource(id = R.color.transparent_color)
    val backgroundColor = colorResource(id = R.color.start_And_End_Background)
    // SideEffect runs after every successful composition and reapplies the window settings; edit
    // mode is skipped.
    if (!view.isInEditMode) {
        SideEffect {
            val window = (view.context as Activity).window
            // Lets content draw behind the system bars, so the status bar color below matches the
            // screen background.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = backgroundColor.toArgb()
            window.navigationBarColor = transparentColor.toArgb()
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
            // The index is passed as its state holder, so the content sees each two-second change
            // without this screen rebuilding the list.
            ImageSequencingEndScreenContent(
                currentVisibleLottieIndex,
                isLargeScreen,
                isPortrait,
                playActivityVisibleFlag,
                mHasQuiz,
                mReadAgain,
                isSmallDevice,
                readAgainVisibleFlag,
                allDoneVisibleFlag,
                quizAgainVisibleFlag,
                visibleButtons,
                fullyOpenedFoldableState,
                onUserSelect,
                lottieJsonFiles, rewardAmount, showDialog, navController, mDefaultColor, screenClassifier
            )
        }
    }
}

internal fun getVisibleButtonPosition(visibleButtons: List<String>, flag: String): Int? {
    // For example, with [play_activity, all_done], all_done gives 1 and read_again gives null.
    val position = visibleButtons.indexOf(flag)
    return if (position >= 0) position else null
}
