/*
 * Shows the closing screen of the find-the-object game and passes its drawing to
 * FindTheObjectEndBody. It works out size and orientation flags, and it credits a fixed coin
 * reward through onUserSelect once. It builds an ordered list of button keys from the quiz and
 * read-again flags, and a coroutine moves a highlighted index through that list every two seconds.
 * It also loads four Lottie compositions and sets the window's edge-to-edge mode and bar colours.
 */
package com.meltalio.findtheobjectscore

import Screen.FindTheObjectScreenClassifier
import Util.FindTheObjectViewModel
import CalneDor.getFullyOpenedFoldableState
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
import androidx.core.view.WindowCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.constraintlayout.compose.ConstraintLayout
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.findtheobject.R
import kotlinx.coroutines.delay

@Composable
fun FindTheObjectsEndScreen(
    navController: NavController,

    mHasQuiz: Boolean,

    mReadAgain: Boolean,
    model: FindTheObjectViewModel = viewModel(),
    onUserSelect: (String, Int) -> Unit,

    mDefaultColor: Color,

    screenClassifier: FindTheObjectScreenClassifier

) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    // A when used as an expression must cover every FindTheObjectScreenClassifier case, and only
    // FullyOpened is handled here; its height and width numbers become the dp pair.
    val (height, width) = when(screenClassifier){
        is FindTheObjectScreenClassifier.FullyOpened -> {
            screenClassifier.height.dp to screenClassifier.width.dp
        }
    }
    // For example, 500 by 700 dp counts as a large foldable. Because 700 is at most 732, that same
    // size is also flagged as small.
    val isLargeFoldableDevice = width >= 450.dp && height >= 600.dp
    val smallDevices = width <= 415.dp || height <= 732.dp
    val isFullyOpenedFoldableDevice by getFullyOpenedFoldableState()
    // This reads the live configuration, not the classifier. A square screen counts as not
    // portrait.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp
    val isDialogVisible by model.isDialogVisible().collectAsState()

    BackHandler(enabled = false) {
        if (context is Activity) context.finish()
    }
   // smart-coins
    val defaultSmartCoins = 500
    // This is the score value passed to the body. It is the same 500 that is credited.
    val score = remember { defaultSmartCoins }

    // The saved flag awards the coins once, not on recomposition and not again after the
    // activity is recreated.
    var rewardAdded by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (!rewardAdded) {
            rewardAdded = true
            onUserSelect("add_points" ,defaultSmartCoins)
        }
    }

    //current index to changes the buttons animation

    val visibleButtons = buildList {

        // The insertion order sets each button's index. With no read-again and a quiz, the list is
        // play_activity, all_done, quiz_again.
        add("play_activity")
        if (mReadAgain) add("read_again")

        add("all_done")

        if (mHasQuiz) add("quiz_again")
    }

    // Being saveable, the highlighted position survives activity recreation.
    var currentIndex by rememberSaveable { mutableStateOf(0) }

    // Lists compare by content, so this restarts only when the flags change the entries. The loop
    // then runs until the screen leaves composition. With three buttons, index 2 wraps to 0.
    LaunchedEffect(visibleButtons) {

        delay(2000)
        while (true) {
            currentIndex = (currentIndex + 1) % visibleButtons.size

            delay(2000)
        }
    }

    val lottieData1 =
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))


    val lottieData2 =
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
    val lottieData3 =
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
    val lottieData4 =
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
    // Four compositions of the same raw animation are handed down as a list. Each is a State that
    // fills in once loading finishes.
    val compositions = listOf(
        lottieData1,
        lottieData2,
        lottieData3,
        lottieData4

    )

    val view = LocalView.current
    val transparentColor  = colorResource(R.color.transparent_color)
    val darkColor = colorResource(R.color.start_And_End_Background)
    if (!view.isInEditMode) {

        // This runs after every successful composition. It assumes the view's context is an
        // Activity, then turns off system-window fitting and applies the bar colours.
        SideEffect {
            val window = (view.context as Activity).window
            WindowCompat.setDecorFitsSystemWindows(window,false)
            window.statusBarColor = darkColor.toArgb()
            window.navigationBarColor = transparentColor.toArgb()
        }
    }
    ConstraintLayout(

        modifier = Modifier
            .fillMaxSize()
            .background(darkColor),

        ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.start_And_End_Background)),
        ) {
            // The foldable and portrait flags, the button list, the index and the dialog
            // visibility all go to the body, which does the drawing.
            FindTheObjectEndBody(isLargeFoldableDevice, isPortrait, visibleButtons, onUserSelect, compositions, score, currentIndex,
                isDialogVisible, navController, mDefaultColor, screenClassifier)
        }
    }
}
