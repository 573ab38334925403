/*
 * Builds the doodle start screen. It reads the configuration and the classifier's size to derive
 * layout flags, keeps the selected card in saveable state, and recolors the system bars. It then
 * passes all of this to drawYourDoodleStartContent inside two nested full-size ConstraintLayouts.
 * The content both reads the selection and changes it through the setter lambda.
 */
package com.meltalio.drawyourdoodlecore

import DalviLor.getFullyOpenedFoldableState
import Screen.DrawPadsScreenClassifier
import android.app.Activity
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
import com.meltalio.drawpadscore.R

@Composable
fun DrawYourDoodleStartScreen(
    navController: NavController,
    onDrawYourDoodleStartBack: OnDrawYourDoodleStartBack,
    screenClassifier: DrawPadsScreenClassifier,
    mSize: Boolean,
    backgroundColor: Color,
    onStartTap: () -> Unit = {},
) {
    val configuration = LocalConfiguration.current
    // A square screen counts as not portrait, because the check uses a strict less-than.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp

    // The when has a single FullyOpened branch, and its pair is built as height then width to
    // match this destructuring.
    val (screenHeight, screenWidth) = when (screenClassifier) {
        is DrawPadsScreenClassifier.FullyOpened ->
            screenClassifier.height.dp to screenClassifier.width.dp
    }
    val screenWidthDp = configuration.screenWidthDp

    // Both bounds must hold: 500 by 700 dp is large, but 440 by 900 dp is not.
    val isLargeScreen =
        screenWidth >= 450.dp && screenHeight >= 600.dp  // Large foldable opened threshold
    // rememberSaveable keeps the selection across configuration changes such as rotation.
    var selectedCard by rememberSaveable {
        mutableStateOf("5")
    }
    // This comes from the orientation flag rather than the dimensions, so it need not equal the
    // negation of isPortrait.
    val isLandscape = configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE

    val view = LocalView.current
    val transparentColor = colorResource(id = R.color.transparent_color)
    val startAndEndColor = colorResource(id = R.color.start_And_End_Background)

    // In edit mode the context cast to Activity is skipped.
    if (!view.isInEditMode) {
        // SideEffect runs after each successful recomposition, so the bar colors are reapplied
        // every time.
        SideEffect {
            val window = (view.context as Activity).window
            // With false, content draws behind the system bars, and systemBarsPadding below insets
            // the layout again.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = startAndEndColor.toArgb()    // Top bar color
            window.navigationBarColor = transparentColor.toArgb() // Bottom nav bar color
        }
    }

    val isFoldable by getFullyOpenedFoldableState()

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(startAndEndColor)
            .systemBarsPadding()
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.start_And_End_Background))
        ) {
            // this@ConstraintLayout resolves to the innermost ConstraintLayout scope, so the
            // content is constrained inside the inner layout.
            drawYourDoodleStartContent(
                this@ConstraintLayout,
                isLargeScreen,
                onDrawYourDoodleStartBack,
                isPortrait,
                mSize,
                isFoldable,
                selectedCard,
                { selectedCard = it },
                isLandscape,
                screenWidthDp,
                onStartTap,
                navController
            )
        }
    }
}
