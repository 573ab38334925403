/*
 * Shows the end screen after a match-the-following activity. On first display it awards 500 points
 * once through onUserSelect, and it builds the list of buttons the user can see. A coroutine then
 * moves a highlight index through that list every two seconds. Screen-size and orientation flags,
 * the button list, the highlight index, the dialog state and the Lottie animations are all passed
 * into EndScreenConstraintContent, which draws the layout. The window's status and navigation bar
 * colours are also set each time the screen recomposes.
 */
package com.meltalio.matchthefollowingscore

import LanmeNex.MatchTheFollowingsViewModel
import LanmeNex.getFullyOpenedFoldableState
import Screen.MatchTheFollowingsScreenClassifier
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
fun MatchTheFollowingsEndScreen (
    navController: NavController,
    mHasQuiz: Boolean,
    mReadAgain: Boolean,
    model: MatchTheFollowingsViewModel = viewModel(),
    onUserSelect: (String?, Int?) -> Unit,
    mDefaultColor: Color,
    screenClassifier: MatchTheFollowingsScreenClassifier
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    // Determine screen dimensions based on classifier
    val (height, width) = when (screenClassifier) {
        is MatchTheFollowingsScreenClassifier.FullyOpened -> {
            // The FullyOpened branch turns the classifier's raw height and width into dp values.
            Pair(
                screenClassifier.height.dp,
                screenClassifier.width.dp
            )
        }
    }

    // Condition checks based on screen dimensions
    val isLargeScreen = width >= 450.dp && height >= 600.dp
    // The two flags can both be true: a 450 by 700 dp screen is large and also small, because this
    // check needs only one of its bounds to hold.
    val isSmallDevice = width <= 415.dp || height <= 732.dp
    // Read through a delegate, so any change in the foldable state recomposes the screen.
    val isFoldable by getFullyOpenedFoldableState()

    // Orientation checks
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp

    // Dialog visibility
    val showDialog by model.isDialogVisible().collectAsState()

    // The remembered value stays fixed across recompositions and is used both for the reward and
    // for what the content shows.
    val smartCoins = remember { 500 }

    BackHandler(false) {
        if (context is Activity) {
            context.finish()
        }
    }

    // Adds points when the screen is first shown
    // The saved flag adds the 500 points once, not again while the screen stays shown or
    // after the activity is recreated.
    var rewardAdded by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (!rewardAdded) {
            rewardAdded = true
            onUserSelect("add_points", smartCoins)
        }
    }

    // These strings are button keys; the same values fill visibleButtons and are passed to the
    // content as labels.
    val PLAY_ACTIVITYS = "play_activity"
    val READ_AGAINS = "read_again"
    val ALL_DONES = "all_done"
    val QUIZ_AGAINS = "quiz_again"

    // Visible buttons
    val visibleButtons = listOfNotNull(
        PLAY_ACTIVITYS,
        if (mReadAgain) READ_AGAINS else null,
        ALL_DONES,
        if (mHasQuiz) QUIZ_AGAINS else null
    )
    // Saved across activity recreation so the highlight keeps its position.
    var currentVisibleLottieIndex by rememberSaveable { mutableStateOf(0) }

    // Moves the highlight to the next visible button every two seconds
    LaunchedEffect(visibleButtons) {
        // Index 0 stays highlighted for the first two seconds before the first move.
        delay(2000)

        while (true) {
            // The list always holds at least the play and all-done keys, so the modulo never
            // divides by zero. With three visible buttons the index runs 0, 1, 2, 0.
            currentVisibleLottieIndex =
                (currentVisibleLottieIndex + 1) % visibleButtons.size
            delay(2000)
        }
    }

    // There are four compositions, one for each button that can appear, and all of them load the
    // same raw animation.
    val lottieCompositions = listOf(
        rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.avatar_click)),
        rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.avatar_click)),
        rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.avatar_click)),
        rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.avatar_click))
    )

    val view = LocalView.current
    val transparentColor = colorResource(id = R.color.transparent_color)
    val startAndEndBackground = colorResource(id = R.color.start_And_End_Background)

    // In preview tools the view's context is not an Activity, so the window cast below is skipped
    // there.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful composition, so these window settings are applied
        // again each time the screen recomposes.
        SideEffect {
            val window = (view.context as Activity).window
            // Lets the content draw behind the system bars, which then take the colours set below.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = startAndEndBackground.toArgb()
            window.navigationBarColor = transparentColor.toArgb()
        }
    }

    ConstraintLayout(modifier = Modifier
        .fillMaxSize()
        .background(colorResource(id = R.color.start_And_End_Background))) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.start_And_End_Background))
        ) {
            // The highlight index refers to positions in visibleButtons, not to fixed button
            // slots.
            EndScreenConstraintContent(
                isLargeScreen = isLargeScreen,
                isPortrait = isPortrait,
                playActivity = PLAY_ACTIVITYS,
                hasQuiz = mHasQuiz,
                readAgain = mReadAgain,
                isSmallDevice = isSmallDevice,
                readAgainLabel = READ_AGAINS,
                allDoneLabel = ALL_DONES,
                quizAgainLabel = QUIZ_AGAINS,
                visibleButtons = visibleButtons,
                isFoldable = isFoldable,
                onUserSelect = onUserSelect,
                lottieCompositions = lottieCompositions,
                smartCoins = smartCoins,
                currentVisibleLottieIndex = currentVisibleLottieIndex,
                showDialog = showDialog,
                controller = navController,
                defaultColor = mDefaultColor,
                screenClassifier = screenClassifier
            )
        }
    }
}

// Utility function
fun getVisibleButtonPosition(visibleButtons: List<String>, label: String): Int? {
    // Returns the button's position among the visible buttons, or null if it is hidden. With
    // play_activity and all_done visible, all_done gives 1 and read_again gives null.
    val index = visibleButtons.indexOf(label)
    return if (index >= 0) index else null
}
