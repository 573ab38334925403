/*
 * Builds the start screen of a spot-the-difference game. It shows a top button row and, below it,
 * a profile card and a radio-button row that picks a card value. The selected value is one
 * saveable state held here. It is passed down to both children, and the radio row writes it back
 * through its callback. The order of the card and the radio row depends on orientation and on the
 * fully-opened foldable state. A side effect also recolors the system bars.
 */
package com.meltalio.findthedifferencecore

import ObbeZa.getFullyOpenedFoldableState
import Screen.FindTheDifferencesScreenClassifier
import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.navigation.NavController
import com.meltalio.findthedifferencescore.R

@Composable
fun FindTheDifferenceStartScreen(
    navController: NavController,
    onFindTheDifferenceStartBack: OnFindTheDifferenceStartBack,
    screenClassifier: FindTheDifferencesScreenClassifier,
    mSize: Boolean,
    startTime: Long,
    onStartTap: () -> Unit = {}
) {
    val configuration = LocalConfiguration.current
    // Orientation comes from the current configuration, not from the classifier, so a square
    // screen with equal width and height counts as landscape.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp

    // The pair holds height first, then width, to match the destructuring order on the left.
    val (screenHeightDp, screenWidthDp) = when (screenClassifier) {
        is FindTheDifferencesScreenClassifier.FullyOpened ->
            screenClassifier.height.dp to screenClassifier.width.dp
    }

    val isFoldable by getFullyOpenedFoldableState()

    val configScreenWidthDp = configuration.screenWidthDp

    // Both limits must hold, so 480 by 640 dp is large while 480 by 590 dp is not.
    val isLargeScreen = screenWidthDp >= 450.dp && screenHeightDp >= 600.dp
    // rememberSaveable keeps the choice across configuration changes such as rotation, so moving
    // between the layout branches below does not reset it to its starting "5".
    var selectedCard by rememberSaveable { mutableStateOf("5") }
    val orientation = configuration.orientation
    val view = LocalView.current
    val transparentColor = colorResource(id = R.color.transparent_color)
    val startAndEndBackGround = colorResource(id = R.color.start_And_End_Background)


    // Skipped in the editor preview, where the view's context is generally not an Activity and the
    // cast below would not hold.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful recomposition, so the bar colors are applied
        // again each time.
        SideEffect {
            val window = (view.context as Activity).window
            // Lets content draw behind the system bars, and the systemBarsPadding on the outer
            // layout then keeps the content clear of them.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = startAndEndBackGround.toArgb()
            window.navigationBarColor = transparentColor.toArgb()
        }
    }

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
            // The main column's top is linked to the bottom of the button column, so the card area
            // always starts below the top buttons.
            val (buttonRef, mainRef) = createRefs()
            val layoutDirection = LocalLayoutDirection.current


            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(buttonRef) {
                        top.linkTo(parent.top, 5.dp)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                FindTheDifferenceStartTopButtonRow(
                    onFindTheDifferenceStartBack,
                    isPortrait,
                    isFoldable
                )

            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(mainRef) {
                        top.linkTo(buttonRef.bottom)
                    },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // Portrait and plain landscape place the card above the radio row, while landscape
                // on a fully opened foldable places the radio row first.
                if (isPortrait) {
                    FindTheDifferenceStartProfileCard(
                        navController,
                        isLargeScreen,
                        isPortrait, selectedCard, onStartTap
                    )
                    // The callback stores the new choice in the saved state, which recomposes the
                    // card with the updated selection.
                    FindTheDifferenceStartRadioButtonRow(selectedCard) { selectedCard = it }
                } else if (isFoldable) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.End
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = when (layoutDirection == LayoutDirection.Rtl) {
                                true -> Arrangement.Start
                                false -> Arrangement.End
                            }
                        ) {
                            FindTheDifferenceStartRadioButtonRow(selectedCard) { selectedCard = it }
                        }
                    }
                    FindTheDifferenceStartProfileCard(
                        navController,
                        isLargeScreen,
                        isPortrait, selectedCard, onStartTap
                    )
                } else {
                    FindTheDifferenceStartProfileCard(
                        navController,
                        isLargeScreen,
                        isPortrait, selectedCard, onStartTap
                    )
                    FindTheDifferenceStartRadioButtonRow(selectedCard) { selectedCard = it }
                }
            }
        }
    }
}
