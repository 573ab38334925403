/*
 * Builds the start screen of the fill-in-the-blanks flow as a composable, choosing a layout from
 * the screen size and orientation. The height and width come from the screen classifier, and the
 * orientation comes from the current configuration. A saveable card selection, starting at "5", is
 * handed with the navigation controller to StartTapAction. Its result replaces the incoming tap
 * callback for every rectangle. A side effect sets up edge-to-edge drawing and the bar colours
 * before three start rectangles are laid out inside nested constraint layouts.
 */
package com.meltalio.fillintheblankscore

import SymeFen.getFullyOpenedFoldableState
import Screen.FillInTheBlanksScreenClassifier
import android.app.Activity
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.navigation.NavController

@Composable
fun FillInTheBlanksStartScreen(
    navController: NavController,
    onStartButton: OnStartButton,
    token: Color,
    screenClassifier: FillInTheBlanksScreenClassifier,
    mSize: Boolean,
    onStartTap: () -> Unit = {}
) {
    val configuration = LocalConfiguration.current
    // Portrait needs strictly greater height, so a square 400 by 400 dp screen counts as not
    // portrait and takes the landscape branch.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp
    // The classifier's raw height and width become dp, and the pair destructures height first,
    // then width.
    val (height, width) = when (screenClassifier) {
        is FillInTheBlanksScreenClassifier.FullyOpened -> screenClassifier.height.dp to screenClassifier.width.dp
    }
    val screenWidthDp = configuration.screenWidthDp
    // Both limits must hold: 500 by 700 dp is large, but 500 by 590 dp is not.
    val isLargeScreen = width >= 450.dp && height >= 600.dp
    val isFoldable by getFullyOpenedFoldableState()
    // rememberSaveable keeps the chosen card across configuration changes such as rotation, so the
    // selection is not reset to "5" on recreation.
    val selectedCard = rememberSaveable { mutableStateOf("5") }
    // Start leads on to the question screen with the chosen number of questions.
    val onStartTap: () -> Unit = StartTapAction(onStartTap, navController, selectedCard)
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val view = LocalView.current
    val transparentColor = colorResource(id = R.color.transparent_color)
    val backgroundColor = colorResource(id = R.color.start_And_End_Background)
    // Draw edge to edge and tint the system bars to match the screen
    if (!view.isInEditMode) {
        // SideEffect runs after each successful recomposition, so the window flags and bar colours
        // are applied again every time. It is skipped in edit mode, where the view context is not
        // an Activity window.
        SideEffect {
            val currentWindow = (view.context as Activity).window
            // With decor fitting turned off, content draws behind the system bars, which is why
            // the outer layout adds systemBarsPadding.
            WindowCompat.setDecorFitsSystemWindows(currentWindow, false)
            currentWindow.statusBarColor = backgroundColor.toArgb()
            currentWindow.navigationBarColor = transparentColor.toArgb()
        }
    }
    // The outer layout paints the background and then pads for the system bars, so the colour
    // still fills behind the bars.
    ConstraintLayout(
        modifier = Modifier.fillMaxSize().background(colorResource(id = R.color.start_And_End_Background)).systemBarsPadding()
    ) {
        ConstraintLayout(
            modifier = Modifier.fillMaxSize().background(colorResource(id = R.color.start_And_End_Background))
        ) {
            // On a large screen the first rectangle is always large, whatever mSize says.
            if (isLargeScreen) {
                FillInTheBlanksStartScreenRectangle(
                    device = onStartButton,
                    isLarge = true,
                    onStartTap = onStartTap
                )
                FillInTheBlanksStartScreenRectangle(
                    device = onStartButton,
                    isLarge = false,
                    onStartTap = onStartTap
                )
                FillInTheBlanksStartScreenRectangle(
                    device = onStartButton,
                    isLarge = false,
                    onStartTap = onStartTap
                )
            } else {
                // Both orientation branches pass identical arguments: only the first rectangle
                // follows mSize, and the other two are never large.
                if (isPortrait) {
                    FillInTheBlanksStartScreenRectangle(
                        device = onStartButton,
                        isLarge = mSize,
                        onStartTap = onStartTap
                    )
                    FillInTheBlanksStartScreenRectangle(
                        device = onStartButton,
                        isLarge = false,
                        onStartTap = onStartTap
                    )
                    FillInTheBlanksStartScreenRectangle(
                        device = onStartButton,
                        isLarge = false,
                        onStartTap = onStartTap
                    )
                } else {
                    FillInTheBlanksStartScreenRectangle(
                        device = onStartButton,
                        isLarge = mSize,
                        onStartTap = onStartTap
                    )
                    FillInTheBlanksStartScreenRectangle(
                        device = onStartButton,
                        isLarge = false,
                        onStartTap = onStartTap
                    )
                    FillInTheBlanksStartScreenRectangle(
                        device = onStartButton,
                        isLarge = false,
                        onStartTap = onStartTap
                    )
                }
            }
        }
    }
}
