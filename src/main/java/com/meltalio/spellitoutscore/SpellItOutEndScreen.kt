/*
 * Shows the end screen of the spell-it-out activity: it awards a fixed number of points once,
 * decides which action buttons are visible from the quiz and read-again flags, and cycles a
 * highlight index through them every two seconds. It then sets the system bar colours, stacks the
 * decorative background layers, centres two looping animations above the score header, and passes
 * everything to SpellItOutEndScreenLayout. The saved index state object is handed down whole, so
 * the layout reads the same value the timer advances. The order of the button keys in
 * visibleButtons is what that index points into.
 */
package com.meltalio.spellitoutscore

import Screen.ScreenClassifier
import BriroLor.getFullyOpenedFoldableState
import Util.SpellItOutViewModel
import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.Alignment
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
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.delay

@Composable
fun SpellItOutEndScreen(
    navController: NavController,
    mHasQuiz: Boolean,
    mReadAgain: Boolean,
    spellItOutViewModel: SpellItOutViewModel = viewModel(),
    onUserSelect: (String, Int) -> Unit,
    mDefaultColor: Color,
    screenClassifier: ScreenClassifier,
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current


    // Screen size comes from the classifier's height and width read as dp, not from the
    // configuration.
    val (screenHeight, screenWidth) = when (screenClassifier) {
        is ScreenClassifier.FullyOpened -> screenClassifier.height.dp to screenClassifier.width.dp
    }

    // For example, a 480 by 800 dp screen is large and not small, since 480 > 415 and 800 > 732. A
    // 430 by 700 dp screen is small and not large.
    val isLargeScreen = screenWidth >= 450.dp && screenHeight >= 600.dp
    val isSmallDevice =
        screenWidth <= 415.dp || screenHeight <= 732.dp
    val isFoldable by getFullyOpenedFoldableState()

    // This uses the configuration rather than the classifier, and a square screen counts as not
    // portrait.
    val isPortrait =
        configuration.screenWidthDp < configuration.screenHeightDp
    val showDialog by spellItOutViewModel.isDialogVisible().collectAsState()

    // The same 500 is both the reward sent through onUserSelect and the value shown by the layout.
    val smartCoins = remember { 500 }

    BackHandler(enabled = false) {
        if (context is Activity) {
            context.finish()
        }
    }

    // The saved flag adds the points once, not on later recompositions and not again after
    // the activity is recreated.
    var rewardAdded by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (!rewardAdded) {
            rewardAdded = true
            onUserSelect("add_points", smartCoins)
        }
    }

    // These string keys identify the buttons in visibleButtons and are also passed to the layout,
    // so both must use the same values.
    val PLAY_ACTIVITYS = "play_activity"
    val READ_AGAINS = "read_again"
    val ALL_DONES = "all_done"
    val QUIZ_AGAINS = "quiz_again"

    // The order is play, read again, all done, quiz, and null entries are dropped, so the list
    // holds two to four keys. With mReadAgain false and mHasQuiz true it becomes play_activity,
    // all_done, quiz_again.
    val visibleButtons = listOfNotNull(
        PLAY_ACTIVITYS,
        if (mReadAgain) READ_AGAINS else null,
        ALL_DONES,
        if (mHasQuiz) QUIZ_AGAINS else null
    )

    // Position of a button among the visible ones, or null if it is hidden
    fun getVisibleButtonPosition(button: String): Int? {
        val index = visibleButtons.indexOf(button)
        return if (index >= 0) index else null
    }

    // rememberSaveable keeps the highlighted position across configuration changes, so the cycle
    // resumes where it was.
    val currentVisibleLottieIndex = rememberSaveable { mutableStateOf(0) }

    // Timer cycles currentVisibleLottieIndex through the visible buttons.
    LaunchedEffect(visibleButtons) {
        delay(2000) // Initial delay
        while (true) {
            currentVisibleLottieIndex.value =
                (currentVisibleLottieIndex.value + 1) % visibleButtons.size
            delay(2000) // Animation cycle duration
        }
    }

    // All four entries load the same raw resource. Each .value stays null until its composition
    // has loaded.
    val lottieCompositions = listOf(
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)),
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)),
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)),
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
    )

    // Get current view
    val view = LocalView.current

    val transparentColor =
        colorResource(id = R.color.transparent_color)
    val startAndEndBackground =
        colorResource(id = R.color.start_And_End_Background)

    // Side effect to set the system bar colors
    if (!view.isInEditMode) {

        // SideEffect runs after every successful composition, so the bar colours are reapplied
        // each time. This cast requires the view's context to be an Activity.
        SideEffect {
            val window = (view.context as Activity).window
            // Let content draw behind the system bars
            window.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
            window.statusBarColor = startAndEndBackground.toArgb()

            // Navigation bar uses the transparent color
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
            val bg = createRef()

            // Background image - fills entire screen
            Box(
                modifier = Modifier
                    .constrainAs(bg) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)

                    }
            ) {
                GlowingButtonBackgrounds()
                StarTwinkleLayer()
                GameBackgroundPortrait(true)

            }

            // Center content - this should be above the background
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {

                // Both animations play the first composition and loop forever.
                LottieAnimation(composition = lottieCompositions[0].value, iterations = LottieConstants.IterateForever)

                LottieAnimation(composition =    lottieCompositions[0].value
                        , iterations = LottieConstants.IterateForever)


                // SCORE HEADER
                CurrentScoreHeader(navController)

            }
            // The layout receives the index state object itself rather than its value, plus the
            // loaded compositions, so it can follow the timer on each recomposition.
            SpellItOutEndScreenLayout(isLargeScreen, isPortrait, PLAY_ACTIVITYS, mHasQuiz, mReadAgain, isSmallDevice,
                READ_AGAINS, ALL_DONES, QUIZ_AGAINS, visibleButtons, getFullyOpenedFoldableState(), onUserSelect,
                lottieCompositions.map { it.value }, smartCoins, currentVisibleLottieIndex,
                spellItOutViewModel.isDialogVisible().collectAsState(), navController, mDefaultColor, screenClassifier)
        }
    }

}
