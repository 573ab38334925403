/*
 * Shows the end-of-activity screen and awards a one-time coin reward when it first appears. Screen
 * size from the classifier and orientation from the configuration decide the layout flags. A
 * looping effect steps an index through the visible buttons so only one animates at a time. A side
 * effect draws the app edge to edge with fixed bar colors, and all of this state goes to
 * DrawYourDoodleEndScreenLayout.
 */
package com.meltalio.drawyourdoodlecore

import DalviLor.getFullyOpenedFoldableState
import Screen.DrawPadsScreenClassifier
import Util.DrawYourDoodleViewModel
import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.SideEffect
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
import com.meltalio.drawpadscore.R
import kotlinx.coroutines.delay

@Composable
fun DrawYourDoodleEndScreen(
    navController: NavController,
    mHasQuiz: Boolean,
    mReadAgain: Boolean,
    model: DrawYourDoodleViewModel = viewModel(),
    onUserSelect:(rewardName: String, rewardAmount: Int )->Unit,
    mDefaultColor: Color,
    screenClassifier: DrawPadsScreenClassifier
    ) {
    val context = LocalContext.current
    val screenHeight = LocalConfiguration.current.screenHeightDp
    val screenWidth = LocalConfiguration.current.screenWidthDp

    val screenHeightDp :Dp
    val screenWidthDp :Dp


    // Only the FullyOpened case is handled, and both vals are assigned there, so the classifier's
    // own height and width drive the size check.
    when (screenClassifier) {
        is DrawPadsScreenClassifier.FullyOpened -> {
            val (heightDp, widthDp) = screenClassifier.height.dp to screenClassifier.width.dp
            screenHeightDp = heightDp
            screenWidthDp = widthDp
        }

    }

    // Both limits must hold: 500×700 dp is large, but 500×550 dp is not.
    val isLargeScreen = screenWidthDp >= 450.dp && screenHeightDp >= 600.dp

    val foldableState = (getFullyOpenedFoldableState())

    // Unlike isLargeScreen, this uses the whole configuration's dimensions, not the classifier's.
    val isPortraitMode = screenWidth < screenHeight

    /*Dialog*/
    val isDialogVisible by model.isDialogVisible().collectAsState()
    // The 500 coins go both to the reward callback and to the layout for display.
    val smartCoins = remember { 500 }

    /*Back Handler*/
    BackHandler(enabled = false) {
        if(context is Activity){
            (context as? Activity)?.finish()
        }
    }

    /*----------- Adding Rewards -----------*/
    var rewardAdded by rememberSaveable { mutableStateOf(false) }
    // Keyed on Unit, this runs again after recreation, but the saved flag stops the reward from
    // being sent twice. The flag is set before the callback, so a repeat run within the same state
    // does nothing.
    LaunchedEffect(key1 = Unit) {
        if (!rewardAdded) {
            rewardAdded = true
            onUserSelect("add_points", smartCoins)
        }
    }

    /*------- for Animating only visible buttons -------*/
    val sampleVisibleButtons = listOfNotNull(
        "play_activity",
        if (mReadAgain) "read_again" else null,
        "all_done",
        if (mHasQuiz) "quiz_again" else null
    )
    var currentVisibleLottieIndex by rememberSaveable { mutableStateOf(0) }

    // Remember keys compare lists with equals, so a new but equal list on recomposition does not
    // restart the loop. Only a change in which buttons are shown restarts it.
    LaunchedEffect(sampleVisibleButtons) {
        delay(2000)
        while (true) {
            // The list always has two to four entries, so the modulo never divides by zero. With
            // quiz but no read-again, the list has 3 entries and index 2 wraps to 0.
            currentVisibleLottieIndex = (currentVisibleLottieIndex + 1) % sampleVisibleButtons.size
            delay(2000)
        }
    }

    // Position of a button among the visible ones, or null when it is hidden
    fun getVisibleButtonPosition(sampleVisibleButtons: List<String>, mNowButton: String): Int? {
        // With read-again hidden and quiz shown, "quiz_again" is at position 2.
        val index = sampleVisibleButtons.indexOf(mNowButton)
        return if (index >= 0) index else null
    }

    /*------- Lottie for each button -------*/
    val lottieALL = listOf(
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)),
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)),
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)),
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
    )

    /*----- Status Bar and Navigation Bar  ------*/
    val view = LocalView.current
    val systemBg = colorResource(id = R.color.transparent_color)
    val appBg = colorResource(id = R.color.start_And_End_Background)

    // Edit-mode previews are skipped because the view's context there may not be an Activity, and
    // the cast below would fail.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful composition and turns off decor fitting, so
        // content draws behind the system bars.
        SideEffect {
            val window = (view.context as Activity).window
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = appBg.toArgb()
            window.navigationBarColor = systemBg.toArgb()
        }
    }


    ConstraintLayout(modifier = Modifier.fillMaxSize().background(appBg)
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxSize().background(colorResource(id = R.color.start_And_End_Background))
        ) {
            DrawYourDoodleEndScreenLayout(
            navControl = navController,
            isLargeScreen = isLargeScreen,
            isPortraitMode = isPortraitMode,
            sampleVisibleButtons = sampleVisibleButtons,
            foldableState = foldableState,
            lottieAll = lottieALL,
            smartCoins = smartCoins,
            currentVisibleIndex = currentVisibleLottieIndex,
            isDialogVisible = isDialogVisible,
            mDefaultColor = mDefaultColor,
            activity = screenClassifier,
            onUserSelect = onUserSelect
        )
      }
  }
}
