/*
 * Shows the start screen by deriving layout flags from the screen configuration and the given
 * classifier, then hosting SpellingMasterStartContent inside two nested ConstraintLayouts. The
 * selected card value lives here and is handed down with a setter, so the content reads and
 * changes it through this function. Outside edit mode, a side effect makes the window draw edge to
 * edge and colours the system bars after composition.
 */
package com.meltalio.spellingmastercore

import Screen.SpellingMasterScreenClassifier
import SpellingmasterModel.SpellingMasterQuestion
import android.app.Activity
import android.content.res.Configuration
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.navigation.NavController
import com.meltalio.spellingmasterscore.R

@Composable
fun SpellingMasterStartScreen(
    navController: NavController,
    spellingMaster: List<SpellingMasterQuestion>,
    onSpellingMasterStartBack: OnSpellingMasterStartBack,
    mDefaultColor: androidx.compose.ui.graphics.Color,
    screenClassifier: SpellingMasterScreenClassifier, mSize: Boolean,

    onStartTap: () -> Unit = {}
) {
    val configuration = LocalConfiguration.current
    // A square screen, with equal width and height, counts as not portrait.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp
    // pos gets the classifier's height and wid gets its width, both in dp.
    val (pos, wid) = when (screenClassifier) {
        is SpellingMasterScreenClassifier.FullyOpened -> screenClassifier.height.dp to screenClassifier.width.dp
    }
    val currentWidth = configuration.screenWidthDp
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Both limits must hold: 500 wide by 700 tall gives true, while 400 wide by 900 tall gives
    // false.
    val isLargeScreen = wid >= 450.dp && pos >= 600.dp
    // Saved state outlives configuration changes such as rotation, and it starts at "5".
    var selectedCard by rememberSaveable { mutableStateOf("5") }
    val view: View = LocalView.current
    val transparent = colorResource(id = R.color.transparent_color)
    val startEnd = colorResource(R.color.start_And_End_Background)
    // The cast to Activity below is only attempted when the view is not in edit mode.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful composition, so the bar colours are set again
        // each time.
        SideEffect {
            val window = (view.context as Activity).window
            // Content now draws behind the system bars, and systemBarsPadding in the modifier
            // below insets it again.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.setStatusBarColor(startEnd.toArgb())
            window.navigationBarColor = transparent.toArgb()
        }
    }

    val modifier = Modifier
        .fillMaxSize()
        .background(colorResource(R.color.start_And_End_Background))
        .systemBarsPadding()
    // The setter lambda writes back into selectedCard, which triggers recomposition with the new
    // value.
    val DialogContent: @Composable () -> Unit = {
        SpellingMasterStartContent(
            navController, onSpellingMasterStartBack,
            isLargeScreen, isPortrait, mSize, selectedCard, { selectedCard = it }, isLandscape, currentWidth,
            onStartTap
        )
    }


    // The outer layout applies the system bar padding, and the inner one fills the remaining
    // space.
    ConstraintLayout(modifier = modifier) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.start_And_End_Background))
        ) {
            DialogContent()
        }
    }
}
