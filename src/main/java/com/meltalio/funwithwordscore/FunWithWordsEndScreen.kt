/*
 * Builds the end screen shown after a session: it derives size and orientation flags, grants a
 * fixed reward once through onUserSelect, and advances an index over the visible action buttons
 * every two seconds. All of these values, along with the callbacks, Lottie compositions and dialog
 * state, are handed to FunWithWordsEndScreenContent, which draws the screen. It also colors the
 * system bars and makes back press close the activity.
 */
package com.meltalio.funwithwordscore

import LanleZa.getFullyOpenedFoldableState
import Screen.FunWithWordsScreenClassifier
import Util.FunWithWordsViewModel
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
import com.meltalio.funwithwordsscore.R
import kotlinx.coroutines.delay

@Composable
fun FunWithWordsEndScreen(
    navController: NavController,
    mHasQuiz: Boolean,
    mReadAgain: Boolean,
    viewModel: FunWithWordsViewModel = viewModel(),
    onUserSelect: (String, Int) -> Unit,
    mDefaultColor: Color,
    screenClassifier: FunWithWordsScreenClassifier
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // The when has a single branch, so height and width are always the FullyOpened classifier's
    // numbers read as dp.
    val (height, width) = when (screenClassifier) {
        is FunWithWordsScreenClassifier.FullyOpened ->
            screenClassifier.height.dp to screenClassifier.width.dp
    }

    // The two flags can both be true: 500 x 700 dp is large (500 >= 450, 700 >= 600) and also
    // small (700 <= 732).
    val isLargeScreen = width >= 450.dp && height >= 600.dp
    val isSmallDevice = width <= 415.dp || height <= 732.dp
    val isFoldable = getFullyOpenedFoldableState()
    // Portrait comes from the current configuration, not the classifier size; equal width and
    // height count as not portrait.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp
    val showDialog = viewModel.isDialogVisible().collectAsState()
    // This one amount is both the reward sent with add_points and the value passed to the content.
    val smartCoins = remember { 500 }

    // Back press finishes the activity instead of popping navController; if the context is not an
    // Activity, the press is consumed and nothing happens.
    BackHandler {
        if (context is Activity) {
            context.finish()
        }
    }

    // The saved flag adds the points once, not on recomposition and not again after the
    // activity is recreated.
    var rewardAdded by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (!rewardAdded) {
            rewardAdded = true
            onUserSelect("add_points", smartCoins)
        }
    }

    // The list always has two to four entries, so the modulo below never divides by zero. Because
    // equal lists compare equal, the cycling effect restarts only when mReadAgain or mHasQuiz
    // changes.
    val visibleButtons = listOfNotNull(
        "play_activity",
        if (mReadAgain) "read_again" else null,
        "all_done",
        if (mHasQuiz) "quiz_again" else null
    )

    val currentVisibleLottieIndex = rememberSaveable {
        mutableStateOf(0)
    }

    // Cycle through the visible buttons every two seconds
    LaunchedEffect(visibleButtons) {
        // Index 0 stays shown for the first two seconds before the first step.
        delay(2000)
        while (true) {
            // With three buttons the index runs 0, 1, 2, 0, and so on.
            currentVisibleLottieIndex.value = (currentVisibleLottieIndex.value + 1) % visibleButtons.size
            delay(2000)
        }
    }

    // One composition per possible button, all loaded from the same raw resource.
    val lottieCompositions = listOf(
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)),
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)),
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)),
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
    )

    val view = LocalView.current
    val transparentColor = colorResource(id = R.color.transparent_color)
    val startAndEndColor = colorResource(id = R.color.start_And_End_Background)
    // In edit mode the view context is not an activity, so the cast below is skipped there.
    if (!view.isInEditMode) {
        SideEffect {
            val window = (view.context as Activity).window
            // Drawing behind the system bars lets the status bar take the screen's background
            // color and the navigation bar stay transparent over the content.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = startAndEndColor.toArgb()
            window.navigationBarColor = transparentColor.toArgb()
        }
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = colorResource(
                    id = R.color.start_And_End_Background
                )
            )
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = colorResource(
                        id = R.color.start_And_End_Background
                    )
                )
        ) {
            // The arguments are positional, so their order must match the parameter list of
            // FunWithWordsEndScreenContent.
            FunWithWordsEndScreenContent(
                isLargeScreen, isPortrait, "play_activity", mHasQuiz, mReadAgain, isSmallDevice, "read_again", "all_done",
                "quiz_again", visibleButtons, isFoldable, onUserSelect, lottieCompositions, smartCoins,
                currentVisibleLottieIndex, showDialog, navController, mDefaultColor, screenClassifier
            )
        }
    }
}
