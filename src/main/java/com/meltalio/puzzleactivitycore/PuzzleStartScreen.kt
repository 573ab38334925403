/*
 * Builds the puzzle start screen in Compose. The second PuzzleStartScreen overload gets the screen
 * size from the classifier, styles the window's system bars and then calls the first overload. The
 * first overload lays out a title box, a content box and a start panel in a ConstraintLayout. Two
 * guidelines split the screen: in portrait the content sits above the horizontal guideline and the
 * panel below it, and in landscape the content sits before the vertical guideline and the panel
 * after it. System back and the title's and content's back actions all go to the same
 * OnPuzzleStartBack callback.
 */
package com.meltalio.puzzleactivitycore

import TelteRa.Puzzle
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import com.meltalio.puzzlescore.R
import DradeMex.getFullyOpenedFoldableState
import Screen.PuzzleScreenClassifier
import android.annotation.SuppressLint
import android.app.Activity
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.core.view.WindowCompat

/**
 * Lays out the start screen. Orientation is read from the current configuration on each
 * recomposition, so rotating the device moves the panel between the bottom and the side.
 */
@Composable
fun PuzzleStartScreen(onStartTap :()-> Unit, isFoldable: State<Boolean>, Puzzle: Puzzle, navController: NavController, onPuzzleStartBack:OnPuzzleStartBack,
                             isLargeScreen: Boolean) {

    val configuration = LocalConfiguration.current
    // Portrait only when the height is strictly greater than the width; a 400×400 dp screen counts
    // as landscape.
    var isPortrait = configuration.screenHeightDp > configuration.screenWidthDp

    // While this screen is in composition, system back presses go to the start-back callback.
    BackHandler {
    onPuzzleStartBack.PuzzleStartBack()
    }

    ConstraintLayout (modifier = Modifier
        .fillMaxSize()
        .background(colorResource(id = R.color.start_And_End_Background))) {

        // On large screens the content gets the top 70% of the height and the panel the lower 30%;
        // otherwise the split is 50/50. Only the portrait constraints use this guideline.
        val horizontalGuideline = createGuidelineFromTop(if(isLargeScreen) 0.70f else 0.50f)

        //Vertical
        val verticalGuideline = createGuidelineFromStart(0.50f)

        val TitleBox = createRef()
        val ContentBox = createRef()
        val Panel = createRef()

            Box(
                modifier = Modifier
                    .constrainAs(TitleBox, TopStartConstraints)
                    .fillMaxWidth()
                    .padding(8.dp)
            ) {
                PuzzleStartTitleAndBackgroundAudio(onPuzzleStartBack::PuzzleStartBack)
            }

            Box(
                modifier =
                Modifier.constrainAs(ContentBox,ContentBoxConstraints(isPortrait, horizontalGuideline, verticalGuideline))
                    .then(
                        if(isPortrait) Modifier.padding(start =24.dp,  end = 24.dp, top =34.dp)
                        else Modifier.padding(start =0.dp, top = 70.dp, end = 24.dp)
                            )
            ) {
                PuzzleStartContent(Puzzle, onPuzzleStartBack::PuzzleStartBack)
            }

            // Reading isFoldable.value here makes this layout recompose when the foldable state
            // changes.
            Box(modifier =  Modifier.constrainAs(Panel,PanelConstraints(isPortrait, horizontalGuideline, verticalGuideline))){
                PuzzleStartBottomPanelOrSidePanel(isPortrait, onStartTap,isFoldable.value)
            }
    }
}


/**
 * Entry overload: turns the classifier's size into dp, decides whether the screen counts as large
 * and sets up edge-to-edge system bars, then delegates to the layout overload.
 */
@SuppressLint("ConstraintLayoutInspection")
@Composable
fun PuzzleStartScreen(
    navController: NavController,
    puzzle: Puzzle,
    onPuzzleStartBack: OnPuzzleStartBack,
    screenClassifier: PuzzleScreenClassifier,
    flag: Boolean,
    mDefaultColor: Color,
    onStartTap: () -> Unit = {}
) {
    val configuration = LocalConfiguration.current
    val isPortrait =  configuration.screenWidthDp < configuration.screenHeightDp
    val height: Dp
    val width: Dp
    // height and width are vals assigned only in this branch, so the compiler accepts the later
    // reads only because this when covers every classifier case.
    when (screenClassifier) {
        is PuzzleScreenClassifier.FullyOpened -> {
            height = screenClassifier.height.dp
            width = screenClassifier.width.dp
        }
    }
    val isFoldable by getFullyOpenedFoldableState()
    val screenWidth = configuration.screenWidthDp
    val orientation = configuration.orientation
    // Large means at least 450 dp wide and at least 600 dp tall. For example, 500×700 dp qualifies
    // but 500×580 dp does not. This choice picks the 70% guideline.
    val isLargeScreen = width >= 450.dp && height >= 600.dp
    var version by rememberSaveable { mutableStateOf("5") }

    val view = LocalView.current
    val colorTransparent=colorResource(id = R.color.transparent_color)
    val whiteValue=colorResource(id = R.color.start_And_End_Background)
    // Skipped in edit mode, as in previews, because the cast to Activity below needs a real host
    // activity.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful recomposition, so the bar colours are applied
        // again each time.
        SideEffect {
            (view.context as Activity).window.apply {
                // Lets content draw behind the system bars; the outer layout's systemBarsPadding
                // then keeps the screen's content clear of them.
                WindowCompat.setDecorFitsSystemWindows(this, false)
                statusBarColor = whiteValue.toArgb()
                navigationBarColor= colorTransparent.toArgb()
            }
        }
    }

    // The outer layout adds systemBarsPadding because the window no longer fits the system bars
    // itself. The inner layout fills the padded area with the same background.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.start_And_End_Background))
            .systemBarsPadding()
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.start_And_End_Background))
        ) {
            val density= LocalDensity.current
            val (playStorePackageName,text_view,spacer, startIcon,startOrNxt,constraintLayout,text2, button) = createRefs()
            // Wraps the tap callback with the NavController in StartTapAction. The foldable state
            // is passed as a State, so the layout overload reads its value there.
            PuzzleStartScreen(StartTapAction(onStartTap, navController), getFullyOpenedFoldableState(), puzzle, navController, onPuzzleStartBack, isLargeScreen)
        }
    }
}
