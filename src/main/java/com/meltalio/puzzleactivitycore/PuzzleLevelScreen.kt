/*
 * Shows a puzzle level screen, sizing it from the screen classifier and styling the system bars.
 * Back presses close the hosting Activity, the status bar takes the given default color and the
 * navigation bar a transparent resource color. The content is a white full-size area holding
 * PuzzleLevelButtons, which gets the back-click callback and the large-screen flag.
 */
package com.meltalio.puzzleactivitycore

import TelteRa.Puzzle
import Screen.PuzzleScreenClassifier
import android.app.Activity
import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import com.meltalio.puzzlescore.R

@Composable
fun PuzzleLevelScreen(
    navController: NavController,
    mPath: String,
    Puzzle: Puzzle,
    onPuzzleLevelComplete: OnPuzzleLevelComplete,
    mDefaultColor: Color,
    screenClassifier: PuzzleScreenClassifier,
    flag: Boolean
) {
    val mContext = LocalContext.current
    val mConfiguration = LocalConfiguration.current

    // The classifier's height and width become dp values; FullyOpened is the only branch matched
    // here.
    val (hD, wD) = when (screenClassifier) {
        is PuzzleScreenClassifier.FullyOpened -> screenClassifier.height.dp to screenClassifier.width.dp
    }
    // Both sides must reach 600dp, so a 700x500 classifier gives false.
    val isLargeScreen = (wD >= 600.dp && hD >= 600.dp)
    val isLandscape = mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val isPortrait = mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT

    // Back Handler
    BackHandler {
        // Back presses are intercepted; when the context is not an Activity, nothing happens.
        when (mContext) {
            is Activity -> mContext.finish()
        }
    }

    // Color of status bar and navigation bar
    val mView = LocalView.current
    val mDefTranColor = colorResource(R.color.transparent_color)
    // Skipped in edit mode, where the view is not hosted by a running Activity.
    if (!mView.isInEditMode) {
        // SideEffect runs after every successful recomposition, so the window colors follow the
        // current mDefaultColor.
        SideEffect {
            val mWindow = (mView.context as Activity).window


            mWindow.apply {
                // Status Bar color
                this.statusBarColor = mDefaultColor.toArgb()

                // Transparent Navigation Bar color
                this.navigationBarColor = mDefTranColor.toArgb()
            }
        }
    }

    // Insets padding keeps the content out of the areas drawn under the status and navigation
    // bars.
    val mModifier = Modifier
        .fillMaxSize()
        .windowInsetsPadding(WindowInsets.systemBars)

    ConstraintLayout(
        modifier = mModifier
    ) {
        ConstraintLayout(modifier = Modifier
            .fillMaxSize()
            .background(Color.White)) {
            // A bound method reference passes onPuzzleLevelComplete's back handler as the
            // callback.
            PuzzleLevelButtons(navController, onPuzzleLevelComplete::onPuzzleLevelClickBack, mDefaultColor, isLargeScreen)
        }
    }
}
