/*
 * Builds the entry screen of the match-the-following flow as one composable. It reads size flags
 * from the current configuration and the screen classifier, colours the system bars from a side
 * effect, and then stacks a centred rounded card and a gradient box that hosts the start content.
 * The chosen card lives in saveable state here and is passed down with a setter, so the start
 * action can build the question route from it.
 */
package com.meltalio.matchthefollowingscore

import LanmeNex.getFullyOpenedFoldableState
import Screen.MatchTheFollowingsScreenClassifier
import android.app.Activity
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.view.WindowCompat
import androidx.navigation.NavController
import LanmeNex.MatchTheFollowingsScreens

@Composable
fun MatchTheFollowingsStartScreen(
    navController: NavController,
    onMatchTheFollowingImageStartBack: OnMatchTheFollowingImageStartBack,
    userID: Color,
    screenClassifier: MatchTheFollowingsScreenClassifier,
    mSize: Boolean,
    onStartTap: () -> Unit = {},
) {

    // Orientation
    val configuration = LocalConfiguration.current
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp

    // The pair is ordered height first, then width. A classifier of height 800 and width 400 gives
    // screenHeight 800.dp and screenWidth 400.dp.
    val (screenHeight, screenWidth) = when (screenClassifier) {
        is MatchTheFollowingsScreenClassifier.FullyOpened ->
            screenClassifier.height.dp to screenClassifier.width.dp
    }
    // This width comes from the configuration, not the classifier. Only the card-box fraction
    // range check below uses it.
    val screenWidthDp = configuration.screenWidthDp
    // Both bounds must hold. 480x800 counts as large, but 412x915 does not, because 412 is below
    // 450.
    val isLargeScreen = screenWidth >= 450.dp && screenHeight >= 600.dp
    // Conditions.
    val shouldUpScaleForDeviceSizes = screenWidth > 415.dp && screenHeight < 732.dp
    val isFoldable by getFullyOpenedFoldableState()

    // rememberSaveable keeps the choice across recreation such as rotation. The starting value "5"
    // is what goes into the route if the user never picks a card.
    var selectedCard by rememberSaveable { mutableStateOf("5") }
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val view = LocalView.current
    val transparentColor = colorResource(R.color.transparent_color)
    val startAndEndColor = colorResource(R.color.start_And_End_Background)
    // Preview and edit mode do not run inside an Activity, so the cast below is skipped there.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful composition, so the bar colours are set again on
        // each pass.
        SideEffect {
            val window = (view.context as Activity).window
            // Turning off decor fitting lets content draw behind the system bars. The outer
            // layout's systemBarsPadding then pushes the content back inside them.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = startAndEndColor.toArgb()
            window.navigationBarColor = transparentColor.toArgb()
        }
    }
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.start_And_End_Background))
            .systemBarsPadding()
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.start_And_End_Background))
        ) {
            val (beetCardBox, progress) = createRefs()

            // 1. CardBox ---------------------

            // Share of the height taken by the card box, larger on wide screens
            val cardBoxBottomLineBias = when {
                isLargeScreen -> {
                    // Only large screens reach this check. A configuration width of 650 gives
                    // 0.91, and 720 gives 0.87.
                    when (screenWidthDp) {
                        in 600..700 -> 0.91f
                        else -> 0.87f
                    }
                }
                else -> 0.83f
            }

            Box(
                modifier = Modifier
                    .constrainAs(beetCardBox) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .fillMaxHeight(cardBoxBottomLineBias)
                    .background(colorResource(R.color.start_And_End_Background)),
                contentAlignment = Alignment.Center,
            ) {
                // The same fraction is applied again inside the outer box. With 0.83 the grey card
                // is about 0.83 × 0.83 ≈ 0.69 of the layout height.
                Box(
                    modifier = Modifier
                        .fillMaxSize(cardBoxBottomLineBias)
                        .clip(RoundedCornerShape(24.dp))
                        .background(colorResource(R.color.logo_full_gray1)),
                    contentAlignment = Alignment.Center,
                ) {
                }
            } // CardBox

            // 2. ---------------------
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .constrainAs(progress) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)

                        height = Dimension.fillToConstraints
                    }
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                colorResource(R.color.tricolor_blue1),
                                colorResource(R.color.tricolor_blue2), colorResource(R.color.tricolor_blue3)
                            )
                        )
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // Selection state is hoisted: the content reads selectedCard and writes it back
                // through the lambda. On start, onStartTap runs first, then navigation goes to the
                // question route built from the current selection.
                MatchTheFollowingsStartContent(isLargeScreen, isFoldable, mSize, selectedCard, { selectedCard = it }, onMatchTheFollowingImageStartBack,
                    { onStartTap(); navController.navigate(MatchTheFollowingsScreens.QuestionScreen.createRoute(selectedCard)) })
            }
        }
    } // ConstraintLayout

}
