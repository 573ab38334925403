package com.meltalio.counttheobjectscore

import Screen.CountTheObjectsScreenClassifier
import android.app.Activity
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
fun CountTheObjectsStartScreen(
    navController: NavController,
    onCountTheObjectsStartBack: OnCountTheObjectsStartBack,
    key: Color,
    screenClassifier: CountTheObjectsScreenClassifier,
    mSize: Boolean,
    onStartTap: () -> Unit = {}
) {

    val configuration = LocalConfiguration.current

    // A square screen counts as not portrait, since the comparison is strict.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp

    val (height, width) = when (screenClassifier) {
        is CountTheObjectsScreenClassifier.FullyOpened -> screenClassifier.height.dp to screenClassifier.width.dp
    }
    val screenWidthDp = configuration.screenWidthDp
    // Large layout needs at least 450dp of width and 600dp of height
    val largeScreen = width >= 450.dp && height >= 600.dp
    var selectedCard by remember { mutableStateOf("5") }
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val view = LocalView.current
    val limColor = colorResource(R.color.transparent_color)
    val startScreenBackGround = colorResource(R.color.start_And_End_Background)
    // Preview rendering has no Activity window, so window styling is skipped there.
    if (!view.isInEditMode) {
        // Runs after every successful recomposition, so the bar colours are reapplied each time.
        SideEffect {
            // Assumes the view's context is an Activity; any other context makes this cast throw.
            val window = (view.context as Activity).window
            // Turns off system-bar fitting so content draws edge to edge behind the status and
            // navigation bars.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = startScreenBackGround.toArgb()
            window.navigationBarColor = limColor.toArgb()
        }
    }

    // systemBarsPadding offsets the edge-to-edge drawing, keeping content clear of the bars while
    // the background still fills behind them.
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
        }
    }
}
