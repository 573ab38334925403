/*
 * Shows the screen that ends a puzzle activity, awards a fixed 500 points once through
 * onUserSelect, and offers the next actions as buttons. PuzzleEndScreen works out size and
 * orientation flags and builds the ordered list of button keys. It runs a timer that moves a
 * highlight index across those keys every two seconds, and it colors the system bars.
 * DialogContent draws the title and one button per key, puts a looping Lottie animation on the
 * button at the highlighted index, and overlays PuzzleDialogScreen while the view model's dialog
 * flag is true. The index lives in PuzzleEndScreen and DialogContent only reads it.
 */
package com.meltalio.puzzleactivitycore

import DradeMex.getFullyOpenedFoldableState
import Screen.PuzzleScreenClassifier
import Util.PuzzleViewModel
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
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.delay
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieConstants
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.meltalio.puzzlescore.R

@Composable
fun PuzzleEndScreen(
    navController: NavController,
    mHasQuiz:Boolean,
    mReadAgain:Boolean,
    viewModel: PuzzleViewModel = androidx.lifecycle.viewmodel.compose.viewModel(),
    onUserSelect: (String, Int) -> Unit,
    mDefaultColor:Color,
    screenClassifier: PuzzleScreenClassifier,
) {


    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // The only branch, FullyOpened, supplies plain numbers that become dp, so both sizes come from
    // the classifier rather than the configuration.
    val (height, width) = when (screenClassifier) {
        is PuzzleScreenClassifier.FullyOpened -> screenClassifier.height.dp to screenClassifier.width.dp
    }

    // The two flags can overlap: a 500 x 700 dp screen is large (500 >= 450, 700 >= 600) and also
    // small (700 <= 732).
    val isLargeScreen = width >= 450.dp && height >=600.dp
    val isSmallDevice = width <=415.dp || height <=732.dp

    val isFoldable by getFullyOpenedFoldableState()

    // Orientation comes from the configuration, not from the classifier sizes, so a square screen
    // counts as landscape.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp

    val showDialog by viewModel.isDialogVisible.collectAsState()
    // Kept by remember, so the same 500 is passed as the reward and with every button action.
    val smartCoins = remember { 500 }

    BackHandler(enabled = false) {
        if (context is Activity) {
            context.finish()
        }
    }

    // The saved flag adds the points once, not on recomposition and not again after the
    // activity is recreated.
    var rewardAdded by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) { if (!rewardAdded) { rewardAdded = true; onUserSelect("add_points",smartCoins) } }

    // The order here is the button order on screen. "play_activity" and "all_done" are always
    // present, so the filtered list holds two to four keys.
    val combined = listOf(
        "play_activity",
        if (mReadAgain) "read_again" else null,
        "all_done",
        if (mHasQuiz) "quiz_again" else null
    )

    // Keep only the buttons that apply
    val visibleButtons = combined.filterNotNull()
    // Saved so the highlighted button survives activity recreation instead of jumping back to the
    // first one.
    var currentVisibleLottieIndex by rememberSaveable { mutableStateOf(0) }

    // Position of a button among the visible ones, or null if it is hidden
    fun getVisibleButtonPosition(key: String): Int? {
        val index = visibleButtons.indexOf(key)
        return if (index >= 0) index else null
    }

    // Keyed on the list, whose equality compares contents, so a recomposition that rebuilds an
    // equal list does not restart the timer. Because the list never has fewer than two keys, the
    // modulo below never divides by zero. With only a quiz (three keys), the index steps 0, 1, 2,
    // 0 every two seconds.
    LaunchedEffect(visibleButtons) {
        // Start with first visible button, wait 2s before changing
        delay(2000)

        while (true) {
            // Round-robin cycle only through visible buttons
            currentVisibleLottieIndex = (currentVisibleLottieIndex + 1) % visibleButtons.size

            // Wait before switching to the next visible button
            delay(2000)
        }
    }

    // Four results of the same raw animation give one slot for each of the at most four buttons,
    // so indexing by button position stays in range.
    val taskCompleteLottie1 = rememberLottieComposition(LottieCompositionSpec.RawRes(
        com.meltalio.puzzlescore.R.raw.avatar_click))
    val taskCompleteLottie2 = rememberLottieComposition(LottieCompositionSpec.RawRes(
        com.meltalio.puzzlescore.R.raw.avatar_click))
    val taskCompleteLottie3 = rememberLottieComposition(LottieCompositionSpec.RawRes(
        com.meltalio.puzzlescore.R.raw.avatar_click))
    val taskCompleteLottie4 = rememberLottieComposition(LottieCompositionSpec.RawRes(
        com.meltalio.puzzlescore.R.raw.avatar_click))

    val lottieCompositions = listOf(taskCompleteLottie1,taskCompleteLottie2,taskCompleteLottie3,taskCompleteLottie4)

    val view = LocalView.current
    val transparent = colorResource(id = com.meltalio.puzzlescore.R.color.transparent_color)
    val startAndEndBackGround = colorResource(id= com.meltalio.puzzlescore.R.color.start_And_End_Background)

    // Skipped in layout preview, where the view's context is not an Activity and the cast would
    // fail.
    if (!view.isInEditMode) {
        // Runs after every successful composition, so the window stays edge to edge with these bar
        // colors even if something else changes them in between.
        SideEffect {
            val window = (view.context as Activity).window
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = startAndEndBackGround.toArgb()
            window.navigationBarColor = transparent.toArgb()
        }
    }

    // This same modifier is passed on to the Column in DialogContent, so the inner column also
    // fills the screen and paints the same background.
    val modifier = Modifier
        .fillMaxSize()
        .background(color = startAndEndBackGround)
    ConstraintLayout(modifier = modifier) {

        DialogContent(
            modifier = modifier,
            isLargeScreen = isLargeScreen,
            isPortrait = isPortrait,
            hasQuiz = mHasQuiz,
            readAgain = mReadAgain,
            isSmallDevice = isSmallDevice,
            visibleButtons = visibleButtons,
            getVisibleButtonPosition = ::getVisibleButtonPosition,
            isFoldable = isFoldable,
            onUserSelect = onUserSelect,
            lottieCompositions = lottieCompositions,
            smartCoins = smartCoins,
            currentVisibleLottieIndex = currentVisibleLottieIndex,
            onCurrentVisibleLottieIndexChange = { newIndex ->
                currentVisibleLottieIndex = newIndex
            },
            showDialog = showDialog,
            controller = navController,
            defaultColor = mDefaultColor,
            classifier = screenClassifier
        )
    }

}



/**
 * Draws the end screen's contents from values that PuzzleEndScreen computes. It changes no state
 * itself and only calls back through onUserSelect, through the click handlers.
 */
@Composable
private fun DialogContent(
    modifier: Modifier,
    isLargeScreen: Boolean,
    isPortrait: Boolean,
    hasQuiz: Boolean,
    readAgain: Boolean,
    isSmallDevice: Boolean,
    visibleButtons: List<String>,
    getVisibleButtonPosition: (String) -> Int?,
    isFoldable: Boolean,
    onUserSelect: (String, Int) -> Unit,
    lottieCompositions: List<LottieCompositionResult>,
    smartCoins: Int,
    currentVisibleLottieIndex: Int,
    onCurrentVisibleLottieIndexChange: (Int) -> Unit,
    showDialog: Boolean,
    controller: NavController,
    defaultColor: Color,
    classifier: PuzzleScreenClassifier
) {
    // With spacedBy and CenterVertically, the title and buttons sit as one block in the vertical
    // middle, 12 dp apart.
    Column(modifier, verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.well_done), color = colorResource(R.color.start_And_End_Text_Color), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.h4)
        // The end-aligned Box lets the animation overlap the right end of its button instead of
        // taking room beside it.
        for (key in visibleButtons) Box(contentAlignment = Alignment.CenterEnd) {
            // Each click handler is built from the key and gets the same callback and point
            // amount. The else branch covers "play_activity", the only other key the list can
            // hold.
            Button(
                onClick = when (key) {
                    "read_again" -> ReadAgainClick(onUserSelect, smartCoins)
                    "quiz_again" -> QuizAgainClick(onUserSelect, smartCoins)
                    "all_done" -> AllDoneClick(onUserSelect, smartCoins)
                    else -> PlayAgainClick(onUserSelect, smartCoins)
                },
                modifier = Modifier.width(if (isLargeScreen) 300.dp else 220.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.Puzzle_button_color))
            ) {
                // Each label factory returns content that is invoked with this button's row scope
                // as its receiver.
                when (key) {
                    "read_again" -> ReadAgainLabel(isLargeScreen)(this)
                    "quiz_again" -> QuizAgainLabel(isLargeScreen)(this)
                    "all_done" -> AllDoneLabel(isLargeScreen)(this)
                    else -> PlayAgainLabel(isLargeScreen)(this)
                }
            }
            // The animation sits on the button whose turn it is.
            val position = getVisibleButtonPosition(key)
            // Every key comes from visibleButtons, so the position is never null here. Only the
            // one button whose position equals the timer index shows the animation at any moment.
            if (position == currentVisibleLottieIndex) {
                LottieAnimation(lottieCompositions[position].value, Modifier.size(56.dp), iterations = LottieConstants.IterateForever)
            }
        }
    }
    // Follows the view model's dialog flag collected in PuzzleEndScreen, animating the dialog in
    // and out over the buttons.
    AnimatedVisibility(visible = showDialog) { PuzzleDialogScreen(controller, defaultColor, classifier) }
}
