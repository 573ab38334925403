/*
 * Builds a full-screen start screen from the configuration and the classifier's fully-opened size,
 * colours the system bars, and hands the results to DialogContent. The selected card is kept in
 * saveable state here, and DialogContent changes it through a callback, so it reads and writes the
 * value without owning it. Window colours are set in a SideEffect after each successful
 * composition, except in edit mode.
 */
package com.example.whatisthiscore

import Screen.WhatIsThisScreenClassifier
import WelveTor.getFullyOpenedFoldableState
import android.app.Activity
import android.content.res.Configuration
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
import com.meltalio.whatisthisscore.R

@Composable
fun WhatIsThisStartScreen(
    navController: NavController,
    onWhatIsThisStartBack: OnWhatIsThisStartBack,
    seed: Long,
    screenClassifier: WhatIsThisScreenClassifier,
    mSize: Boolean,
    onStartTap:() -> Unit = {}
) {
    val configuration = LocalConfiguration.current
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp

    // The when has only one branch, so the classifier must be FullyOpened for the pair to be
    // assigned.
    val (screenHeight, screenWidth) = when (screenClassifier) {
        is WhatIsThisScreenClassifier.FullyOpened -> {
            screenClassifier.height.dp to screenClassifier.width.dp
        }
    }

    val isFoldable by getFullyOpenedFoldableState()
    val screenWidthDp = configuration.screenWidthDp
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Both bounds must hold, so a 500 by 550 dp screen is not large because its height is under
    // 600.
    val isLargeScreen = screenWidth >= 450.dp && screenHeight >= 600.dp

    // Starts at "5" and survives rotation through rememberSaveable.
    var selectedCard by rememberSaveable { mutableStateOf("5") }
    val view = LocalView.current
    val statusBarColor = colorResource(R.color.transparent_color)
    val startAndEndColor = colorResource(R.color.start_And_End_Background)
    if (!view.isInEditMode) {
        SideEffect {
            // The cast throws ClassCastException if the view's context is not an Activity.
            val window = (view.context as Activity).window
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = startAndEndColor.toArgb()
            window.navigationBarColor = statusBarColor.toArgb()
        }
    }
    val rememberConstraintLayoutModifier = Modifier
        .fillMaxSize()
        .background(colorResource(R.color.start_And_End_Background))
        .systemBarsPadding()

    ConstraintLayout(
        modifier = rememberConstraintLayoutModifier
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.start_And_End_Background))
        ) {
            // The arguments are positional, so they must stay in DialogContent's parameter order.
            DialogContent(
                isLargeScreen,
                onWhatIsThisStartBack,
                isPortrait,
                mSize,
                isFoldable,
                selectedCard,
                { string -> selectedCard = string },
                isLandscape,
                screenWidthDp,
                {
                    onStartTap()
                },
                navController
            )
        }
    }
}
