/*
 * Shows the end screen of the fill-in-the-blanks activity. On first composition it grants
 * smartCoins points once through onUserSelect, builds the follow-up button list from mReadAgain
 * and mHasQuiz, and moves a highlight index through that list every two seconds. It makes the
 * window draw behind the system bars with set bar colors, and makes back close the activity. It
 * draws FillInTheBlanksEndChoices, plus a dialog while the view model's dialog flag is true.
 */
package com.meltalio.fillintheblankscore

import SymeFen.getFullyOpenedFoldableState
import Screen.FillInTheBlanksScreenClassifier
import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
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
import kotlin.collections.listOfNotNull
import kotlinx.coroutines.delay
import util.FillInTheBlanksViewModel

@Composable
fun FillInTHeBlanksEndScreen(
    navController: NavController,
    mHasQuiz: Boolean,
    mReadAgain: Boolean,
    model:FillInTheBlanksViewModel= viewModel(),
    onUserSelect: (action: String, value: Int) -> Unit,
    mDefaultColor: Color,
    screenClassifier: FillInTheBlanksScreenClassifier
) {

    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // The when has a single FullyOpened branch and reads its height and width as dp; for example,
    // 700 by 500 counts as a large screen at the next check.
    val (viewHeight, viewWidth) = when (screenClassifier) {
        is FillInTheBlanksScreenClassifier.FullyOpened -> screenClassifier.height.dp to screenClassifier.width.dp
    }
    // Both bounds must hold, so 500 wide by 580 tall is not large because the height is under 600.
    val isLargeScreen = viewWidth >= 450.dp && viewHeight >= 600.dp
    val isFoldable by getFullyOpenedFoldableState()
    val screenHeight = configuration.screenHeightDp
    val screenWidth = configuration.screenWidthDp
    // The compare is strict, so a square screen counts as not portrait.
    val isPortrait = screenWidth<screenHeight
    val showDialog by model.isDialogVisible().collectAsState()

    val smartCoins = remember { 500 }

    // Back closes the hosting activity; if the context is not an Activity, the press is consumed
    // and nothing else happens.
    BackHandler {
        if (context is Activity) {
            context.finish()
        }
    }

    // The saved flag keeps the 500 points from being added again on redraw or when the screen
    // is composed anew after the activity is recreated.
    var rewardAdded by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (!rewardAdded) {
            rewardAdded = true
            onUserSelect("add_points", smartCoins)
        }
    }

    val PLAY_ACTIVITYS = "play_activity"
    val READ_AGAINS = "read_again"
    val ALL_DONES = "all_done"
    val QUIZ_AGAINS = "quiz_again"

    // The order is fixed: play, optional read again, all done, optional quiz. With both flags
    // false the list has two entries; with both true it has four.
    val visibleButtons = listOfNotNull(
        PLAY_ACTIVITYS,
        if (mReadAgain) READ_AGAINS else null,
        ALL_DONES,
        if (mHasQuiz) QUIZ_AGAINS else null
    )

    var currentVisibleLottieIndex by rememberSaveable { mutableStateOf(0) }

    // Cycle the highlighted button every two seconds.
    LaunchedEffect(visibleButtons) {
        delay(2000L)
        while (true) {
            // The index wraps by list size, so with three buttons it runs 0, 1, 2, 0. Two entries
            // are always present, so the size is never zero.
            currentVisibleLottieIndex = (currentVisibleLottieIndex + 1) % visibleButtons.size
            delay(2000L)
        }
    }



    // There are four compositions of the same animation, one per possible button slot. They are
    // used with currentVisibleLottieIndex by FillInTheBlanksEndChoices.
    val lottieCompositions = listOf(
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)),
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)),
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)),
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
    )

    val view = LocalView.current

    val systemNavigationBar=colorResource(id = R.color.transparent_color)
    val systemStatusBar= colorResource(id = R.color.start_And_End_Background)
    // Window changes are skipped in edit mode, so the view context is not cast to Activity there.
    if (!view.isInEditMode) {
        SideEffect {
            (view.context as Activity).window.apply {
                // Passing false lets content draw under the status and navigation bars. SideEffect
                // reapplies this and both colors after every recomposition.
                WindowCompat.setDecorFitsSystemWindows(this, false)
                statusBarColor = systemStatusBar.toArgb()
                navigationBarColor = systemNavigationBar.toArgb()
            }
        }
    }



      ConstraintLayout(
          modifier=Modifier
              .fillMaxSize()
              .background(colorResource(R.color.start_And_End_Background)),
      )
      {
          ConstraintLayout(
              modifier=Modifier
                  .fillMaxSize()
                  .background(colorResource(R.color.start_And_End_Background)),
          )
          {
              FillInTheBlanksEndChoices(visibleButtons, READ_AGAINS, ALL_DONES, QUIZ_AGAINS, onUserSelect, smartCoins, isLargeScreen, mDefaultColor, lottieCompositions, currentVisibleLottieIndex)
              // The dialog animates in while showDialog is true and out when it turns false.
              AnimatedVisibility(showDialog) { FillInTheBlanksDialogScreen(navController, mDefaultColor, screenClassifier) }
          }
      }







}
