/*
 * Shows the end-of-activity screen on a fully opened foldable and hands all drawing to
 * endScreenLayoutContent. Size and orientation flags come from the classifier's dimensions and the
 * current configuration. On first entry it reports a 500-coin reward through onUserSelect. It then
 * builds the list of visible buttons from the quiz and read-again flags and advances a highlighted
 * index through it every two seconds. The reward flag and the highlighted index are saved state,
 * so both survive activity recreation.
 */
package com.meltalio.spellingmastercore

import Screen.SpellingMasterScreenClassifier
import DalviLor.getFullyOpenedFoldableState
import Util.SpellingMasterViewModel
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
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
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
import com.meltalio.spellingmasterscore.R
import kotlinx.coroutines.delay

@Composable
fun SpellingMasterEndScreen(
    navController: NavController,
    mHasQuiz: Boolean,
    mReadAgain: Boolean,
    model: SpellingMasterViewModel = viewModel(),
    onUserSelect: (
        btnText:String,
        quizResult: Int?
    ) -> Unit,
    mDefaultColor: Color,
    screenClassifier: SpellingMasterScreenClassifier
){

    val context = LocalContext.current

    // With enabled set to false this handler is inactive, so its finish block does not run and
    // back presses go to other handlers.
    BackHandler(
        enabled = false
    ){
        if(context is Activity){
            context.finish()
        }
    }

    val configuration = LocalConfiguration.current
    // Precondition: only the FullyOpened variant is accepted; any other classifier throws
    // NoWhenBranchMatchedException here.
    val fold = (screenClassifier as? SpellingMasterScreenClassifier.FullyOpened ?: throw NoWhenBranchMatchedException())
    val height = fold.height.dp
    val width = fold.width.dp
    // The two flags can both be true: a 420 by 700 dp fold passes both large-screen limits, and
    // its height is also at most 732.
    val isLargeScreen = width >= 450.dp && height >= 600.dp
    val isSmallDevice = width <= 415.dp || height <= 732.dp
    // Equal width and height counts as landscape, because the comparison is strict.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp
    val fullyOpenedState = getFullyOpenedFoldableState()
    val isDialogVisible by model.isDialogVisible().collectAsState()

    val coins = remember { 500 }

    // The saved flag adds the 500 points once, not on recomposition and not again after the
    // activity is recreated.
    var rewardAdded by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (!rewardAdded) {
            rewardAdded = true
            onUserSelect("add_points",coins)
        }
    }

    // Order sets each button's index; with no read-again and a quiz this gives play_activity at 0,
    // all_done at 1 and quiz_again at 2, so it always holds two to four entries.
    val visibleButton = listOfNotNull(
        "play_activity",
        if (mReadAgain) "read_again" else null,
        "all_done",
        if (mHasQuiz) "quiz_again" else null,
    )

    // Index of the button in visibleButton, or null when that button is not shown
    fun getVisibleButtonPosition(buttonName: String): Int? {
        // indexOf yields -1 for a missing name, which is turned into null.
        val index = visibleButton.indexOf(buttonName)
        return if (index >= 0) index else null
    }

    // Saved so the highlight resumes at the same button after recreation rather than restarting at
    // 0.
    var visibleItemPosition by rememberSaveable {
        mutableStateOf(0)
    }

    // The list is rebuilt on each recomposition, but list equality is by content, so this loop
    // restarts only when the set of buttons changes. With three buttons, the index goes 0, 1, 2, 0
    // every two seconds after the first two-second wait.
    LaunchedEffect(key1 = visibleButton, block = {

        delay(2000L)

        while (true) {
            // Update to the next position in a circular manner
            visibleItemPosition = (visibleItemPosition + 1) % visibleButton.size

            delay(2000L)
        }

    })

    val activityFinisherLottie = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
    val activityIconLottie = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
    val readAgainLottie = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
    val quizAgainLottie = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))

    // Entry order matters because the layout gets these four results together with the button
    // positions; all four load the same raw animation.
    val lottieList = listOf(
        activityFinisherLottie,
        activityIconLottie,
        readAgainLottie,
        quizAgainLottie,
    )
    val view = LocalView.current

    val transparent = colorResource(id = R.color.transparent_color)
    val spellingmasterbackgroundcolor = colorResource(id = R.color.start_And_End_Background)

    // Skipped in preview tools, where the view's context is not an Activity and the cast below
    // would fail.
    if (!view.isInEditMode) {

        // Runs after every successful composition, so the bar colours are applied again if the
        // colour resources change.
        SideEffect {
            val window = (view.context as Activity).window
            // Lets content draw behind the system bars, which is why the navigation bar is made
            // transparent.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = spellingmasterbackgroundcolor.toArgb()
            // Make navigation bar transparent
            window.navigationBarColor = transparent.toArgb()
        }

    }

    val background = Modifier
        .fillMaxSize()
        .background(colorResource(id = R.color.start_And_End_Background))

    ConstraintLayout(
        modifier = background
    ) {

        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.start_And_End_Background))
        ) {

            // Passes the local lookup as a function reference, so the layout resolves positions
            // against the same visibleButton list used for cycling.
            endScreenLayoutContent(
                isLargeScreen = isLargeScreen,
                isPortrait = isPortrait,
                hasQuiz = mHasQuiz,
                readAgain = mReadAgain,
                isSmallDevice = isSmallDevice,
                visibleButton = visibleButton,
                fullyOpenedState = fullyOpenedState,
                onUserSelect = onUserSelect,
                lottieList = lottieList,
                coins = coins,
                visibleItemPosition = visibleItemPosition,
                isDialogVisible = isDialogVisible,
                controller = navController,
                defaultColor = mDefaultColor,
                screenClassifier = screenClassifier,
                getVisibleButtonPosition = ::getVisibleButtonPosition
            )

        }
    }

}
