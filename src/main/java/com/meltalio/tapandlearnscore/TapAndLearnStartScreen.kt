package com.meltalio.tapandlearnscore

import Screen.TapAndLearnScreenClassifier
import TapAndLearnsModel.TapAndLearn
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
import kotlin.time.Duration
import DalviLor.getFullyOpenedFoldableState

/**
 * Displays the start screen of the application.
 *@param navController - to navigate from one screen to another screen
 *@param onTapAndLearnStartBack - handler for the back action on the start screen [OnTapAndLearnStartBack]
 *@param mSize - display size flag of the device
 *@param screenClassifier - the current open state of the device, applied for Android foldable devices [TapAndLearnScreenClassifier]
 *@param learn - the currently selected learn
 *@param timeout - timeout duration
 *@param onStartTap - called when the start button is clicked
 */
@Composable
fun TapAndLearnStartScreen(
    navController: NavController,
    onTapAndLearnStartBack: OnTapAndLearnStartBack,
    screenClassifier: TapAndLearnScreenClassifier,
    mSize: Boolean,
    learn:TapAndLearn?,
    timeout:Duration,
    onStartTap:()->Unit ={}
) {
  val configuration = LocalConfiguration.current
  // Counts as portrait only when width is strictly less than height in dp, so a square window is
  // not portrait. This is independent of the orientation flag read below.
  val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp
    // Only the FullyOpened state draws anything; any other classifier value renders an empty
    // screen.
    when (screenClassifier) {
        is TapAndLearnScreenClassifier.FullyOpened -> {
            val (height, width) = screenClassifier.height.dp to screenClassifier.width.dp
            val screenWidthDp = configuration.screenWidthDp
            val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            // Both bounds must hold: 500 x 700 dp is large, 400 x 900 dp is not.
            val isLargeScreen = width >= 450.dp && height >= 600.dp
            // Survives configuration changes such as rotation or unfolding, so the chosen card is
            // kept; it starts at "5".
            var selectedCard by rememberSaveable { mutableStateOf("5")  }
            val view = LocalView.current
            val colorTransparent = colorResource(id = R.color.transparent_color)
            val startTapAndLearnBackground = colorResource(id = R.color.start_And_End_Background)
            // Previews run in edit mode without a host Activity, so the window setup is skipped
            // there.
            if (!view.isInEditMode) {
                SideEffect {
                    // The view's context must itself be an Activity, or this cast throws.
                    val window = (view.context as Activity).window

                    // Content now draws behind the system bars. The outer layout's
                    // systemBarsPadding keeps the UI clear of them, while its background still
                    // fills the area behind.
                    WindowCompat.setDecorFitsSystemWindows(window, false)
                    window.statusBarColor = startTapAndLearnBackground.toArgb()
                    window.navigationBarColor = colorTransparent.toArgb()
                }
            }
            //For devices in the fully opened state, i.e. foldable screens
            val isFoldable by getFullyOpenedFoldableState()
            ConstraintLayout(modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.start_And_End_Background))
                .systemBarsPadding()) {
                ConstraintLayout(modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(id = R.color.start_And_End_Background))) {
                    DialogContent(
                        onTapAndLearnStartBack = onTapAndLearnStartBack,
                        isPortrait = isPortrait,
                        isFoldable = isFoldable,
                        selectedCard = selectedCard,
                        onSelectedCardChange = { selectedCard = it },
                        isLandscape = isLandscape,
                        screenWidthDp = screenWidthDp,
                        navController = navController,
                        isLargeScreen = isLargeScreen,
                        mSize = mSize,
                        onStartTap = onStartTap
                    )
                }
            }
        }

    }
}
