/*
 * Builds the game's start screen. It derives portrait and large-screen flags from the
 * configuration and the classifier's size, keeps a saved card selection, and makes the window draw
 * edge to edge with colored system bars. It then passes everything to the other
 * FindTheObjectsStartScreen overload inside two nested full-size layouts.
 */
package com.meltalio.findtheobjectscore

import Screen.FindTheObjectScreenClassifier
import android.annotation.SuppressLint
import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.navigation.NavController
import com.meltalio.findtheobject.R

@SuppressLint("SourceLockedOrientationActivity")
@Composable
fun FindTheObjectsStartScreen(
    navController: NavController,
    onFindTheObjectsStartBack: OnFindTheObjectsStartBack,
    screenInfo: FindTheObjectScreenClassifier,
    findTheObjectsSize: Boolean,
    findTheObjectsDefaultColor: androidx.compose.ui.graphics.Color,
    onFirstInteraction : () -> Unit = {},
) {

    val configuration = LocalConfiguration.current
    // A square screen counts as landscape, since equal width and height make this false.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp
    // The pair is height first, then width. As a `when` expression with no else, it compiles only
    // while FullyOpened is the only subtype.
    val (screenHeight, screenWidth) = when (screenInfo) {
        is FindTheObjectScreenClassifier.FullyOpened -> screenInfo.height.dp to screenInfo.width.dp
    }
    val screenWidthDp = configuration.screenWidthDp
    // Both bounds must hold. For example, 480×640 dp is large, but 480×590 dp is not.
    val isLargeScreen = screenWidth >= 450.dp && screenHeight >= 600.dp
    // rememberSaveable keeps the selection across configuration changes such as rotation.
    val selectedCard = rememberSaveable { mutableStateOf("5") }
    val orientation = configuration.orientation

    // Set system Bars color behaviour
    val view = LocalView.current
    val transparent = colorResource(R.color.transparent_color)
    val backGroundColor = colorResource(R.color.start_And_End_Background)
    // Edit mode (layout preview) is skipped because the Activity cast below needs a real Activity
    // context.
    if (!view.isInEditMode) {
        // SideEffect reapplies the window settings after every successful composition.
        SideEffect {
            val win = (view.context as Activity).window
            win.let {
                WindowCompat.setDecorFitsSystemWindows(it, false)
                it.statusBarColor = backGroundColor.toArgb()
                it.navigationBarColor = transparent.toArgb()
            }
        }
    }

    // systemBarsPadding keeps content out from under the bars that edge-to-edge drawing now
    // overlaps.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.start_And_End_Background))
            .systemBarsPadding()) {

        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.start_And_End_Background))) {

            // The named arguments select the other overload, which receives the shared
            // selectedCard state.
            FindTheObjectsStartScreen(
                isLargeScreen = isLargeScreen,
                onFindTheObjectsStartStartBack = onFindTheObjectsStartBack,
                isPortrait = isPortrait,
                onStartTap = onFirstInteraction,
                navController = navController,
                selectedCard = selectedCard
            )
        }
    }
}
