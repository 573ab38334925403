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

/**
 * Start screen laid out in two regions: content and a start panel, stacked in portrait and side by
 * side in landscape.
 */
@Composable
fun PuzzleStartScreen(onStartTap :()-> Unit, isFoldable: State<Boolean>, Puzzle: Puzzle, navController: NavController, onPuzzleStartBack:OnPuzzleStartBack,
                             isLargeScreen: Boolean) {

    val configuration = LocalConfiguration.current
    // A square screen has equal sides, so it counts as landscape.
    var isPortrait = configuration.screenHeightDp > configuration.screenWidthDp

    // Back presses go to onPuzzleStartBack instead of the default back action.
    BackHandler {
    onPuzzleStartBack.PuzzleStartBack()
    }

    ConstraintLayout (modifier = Modifier
        .fillMaxSize()
        .background(colorResource(id = R.color.start_And_End_Background))) {

        // Portrait split line. On large screens content gets 70% of the height (700dp of 1000dp),
        // otherwise half.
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

            // In landscape the content sits against the vertical split line, so it has no start
            // padding and extra top padding.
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

            Box(modifier =  Modifier.constrainAs(Panel,PanelConstraints(isPortrait, horizontalGuideline, verticalGuideline))){
                // Reading isFoldable.value here makes this box recompose when that state changes.
                PuzzleStartBottomPanelOrSidePanel(isPortrait, onStartTap,isFoldable.value)
            }
    }
}
