/*
 * Shows the end screen of the find-the-objects activity. It sizes itself from the screen
 * classifier and reads the dialog's visibility from the view model. It also reports a 500-point
 * reward through onUserSelect and builds the list of buttons to show from the quiz and read-again
 * flags. A looping effect moves a highlighted index through that list every two seconds, while a
 * side effect colours the system bars. All of these values go to DialogContent inside two
 * full-size ConstraintLayouts.
 */
package com.meltalio.findtheobjects

import ObmeNix.getFullyOpenedFoldableState
import Screen.FindTheObjectsScreenClassifier
import Util.FindTheObjectsViewModel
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

@Composable
fun FindTheObjectsEndScreen(
    navController: NavController,
    mHasQuiz: Boolean,
    mReadAgain: Boolean,
    model: FindTheObjectsViewModel = viewModel(),
    onUserSelect: (String, Int) -> Unit,
    mDefaultColor: Color,
    screenClassifier: FindTheObjectsScreenClassifier,
){

    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    // Height and width come from the classifier's own dimensions, turned into dp.
    val (heightSize, widthSize) = when (screenClassifier) {
        is FindTheObjectsScreenClassifier.FullyOpened -> screenClassifier.height.dp to screenClassifier.width.dp
    }
    // Both bounds must hold: 480×700 dp counts as large, but 400×800 dp does not.
    val isLargeScreen= widthSize>=450.dp && heightSize>=600.dp
    val isFoldable by getFullyOpenedFoldableState()
    // Uses the current configuration rather than the classifier, so a square screen counts as
    // landscape.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp

    val isDialogVisible by model.isDialogVisible().collectAsState()
    // The same 500 is both passed to onUserSelect and handed to DialogContent for display.
    val smartCoins = remember { 500}

    BackHandler(enabled = false, onBack = {
        if (context is Activity) {
            context.finish()
        }
    })

    // The saved flag adds the 500 points once for this screen, not again when it is composed
    // anew after the activity is recreated.
    var rewardAdded by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (!rewardAdded) {
            rewardAdded = true
            onUserSelect("add_points", smartCoins)
        }
    }

    // listOfNotNull drops the flags that are off: with mReadAgain true and mHasQuiz false this
    // gives play_activity, read_again, all_done. Since play_activity and all_done are always
    // present, the size is at least 2 and the modulo below never divides by zero.
    val visibleButtons = listOfNotNull("play_activity", "read_again".takeIf { mReadAgain }, "all_done", "quiz_again".takeIf { mHasQuiz })
    var currentVisibleLottieIndex by rememberSaveable { mutableStateOf(0) }

    // Automatically update the current Lottie index
    LaunchedEffect(visibleButtons) {
        // Index 0 stays highlighted for the first two seconds, then with three buttons it steps 1,
        // 2, 0, 1 and so on.
        delay(2000)
        while (true) {
            // Cycle through visible buttons using modulo operator
            currentVisibleLottieIndex = (currentVisibleLottieIndex + 1) % visibleButtons.size
            delay(2000)
        }
    }

    // Holds one composition per possible button, four in all, all loaded from the same raw
    // animation.
    val compositionsList = listOf(
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)),
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)),
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)),
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)),
    )

    // Position of the button among the visible ones, or null when it is hidden
    fun getVisibleButtonPosition(buttonName: String): Int? {
        // indexOf gives -1 when the name is absent, which is mapped to null.
        val position = visibleButtons.indexOf(buttonName)
        return if (position >= 0) position else null
    }

    val view = LocalView.current
    val transparentColor = colorResource(id = R.color.transparent_color)
    val systemBarColor = colorResource(id = R.color.start_And_End_Background)
    // Edit mode is the layout preview, where the view's context need not be an Activity.
    if (!view.isInEditMode) {
        // Runs after every successful composition, so the bar colours are applied again on each
        // recomposition.
        SideEffect {
            val window = (view.context as Activity).window
            // Lets content draw behind the system bars, which is why the navigation bar can be
            // transparent.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = systemBarColor.toArgb()
            window.navigationBarColor = transparentColor.toArgb()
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
            // Receives the current highlight index, so it recomposes every two seconds as the
            // index changes.
            DialogContent(isLargeScreen,isPortrait, visibleButtons, isFoldable, onUserSelect, compositionsList, smartCoins, currentVisibleLottieIndex,
                isDialogVisible, navController, mDefaultColor, screenClassifier)
        }
    }
}
