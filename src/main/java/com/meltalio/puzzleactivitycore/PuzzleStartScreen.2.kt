package com.meltalio.puzzleactivitycore

import TelteRa.Puzzle
import DradeMex.getFullyOpenedFoldableState
import Screen.PuzzleScreenClassifier
import android.annotation.SuppressLint
import android.app.Activity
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
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.navigation.NavController
import com.meltalio.puzzlescore.R

@SuppressLint("ConstraintLayoutInspection")
@Composable
fun PuzzleStartScreen(
    navController: NavController,
    puzzle: Puzzle,
    onPuzzleStartBack: OnPuzzleStartBack,
    screenClassifier: PuzzleScreenClassifier,
    flag: Boolean,
    time: Long,
    onStartTap: () -> Unit = {}
) {
    val configuration = LocalConfiguration.current
    val isPortrait =  configuration.screenWidthDp < configuration.screenHeightDp
    val height: Dp
    val width: Dp
    // The two vals below compile only because this when covers every PuzzleScreenClassifier case;
    // any new case must assign both height and width.
    when (screenClassifier) {
        is PuzzleScreenClassifier.FullyOpened -> {
            height = screenClassifier.height.dp
            width = screenClassifier.width.dp
        }
    }
    val isFoldable by getFullyOpenedFoldableState()
    val screenWidth = configuration.screenWidthDp
    val orientation = configuration.orientation
    // Both limits must hold: 480 by 560 dp is not large.
    val isLargeScreen = width >= 450.dp && height >= 600.dp
    var version by rememberSaveable { mutableStateOf("5") }

    val view = LocalView.current
    val colorTransparent=colorResource(id = R.color.transparent_color)
    val whiteValue=colorResource(id = R.color.start_And_End_Background)
    // The Activity cast below throws when the context is not an Activity, as in the editor
    // preview, so the window setup is skipped there.
    if (!view.isInEditMode) {
        SideEffect {
            (view.context as Activity).window.apply {
                // Content is drawn under the system bars, so the outer layout's systemBarsPadding
                // is what keeps it out of them.
                WindowCompat.setDecorFitsSystemWindows(this, false)
                statusBarColor = whiteValue.toArgb()
                navigationBarColor= colorTransparent.toArgb()
            }
        }
    }

    // Background comes before the padding, so its colour also fills the area behind the bars.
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
            val density= LocalDensity.current
            val (playStorePackageName,text_view,spacer, startIcon,startOrNxt,constraintLayout,text2, button) = createRefs()
        }
    }
}
