/*
 * Composes a full-screen feedback screen. It derives a font size from the device's screen type,
 * recolors the status and navigation bars, and hands layout to MathFeedBackConstraints inside a
 * white container kept clear of the system bars.
 */
package com.meltalio.mathscore

import VelleLor.Question
import MathUtil.MathViewModel
import MathUtil.ScreenSizeUtil
import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

@Composable
fun MathFeedBackDialogScreen(
    onMathFeedBackComplete: OnMathFeedBackComplete,
    mDefaultColor: Color, navController: NavController, model: MathViewModel = viewModel(),
    currentQuestion: Question, mPath: String
) {
    val context = LocalContext.current
    val mContext = LocalConfiguration.current
    // Both dimensions must pass, so a 480×580 dp window is not large because its height is under
    // 600.
    val isLargeScreen = mContext.screenWidthDp.dp >= 450.dp && mContext.screenHeightDp.dp >= 600.dp
    // rememberSaveable computes the type once and keeps it across recomposition and configuration
    // change; the host context must be an Activity or the cast throws.
    val screenType = rememberSaveable {
        ScreenSizeUtil.screenType(context as Activity)
    }
    // getDimension returns pixels, truncated here to Int; any screen type other than the two
    // tablet strings falls back to _5sdp.
    val fontSize = when (screenType) {
        "7-tablet" -> context.resources.getDimension(R.dimen._7sdp).toInt()
        "10-tablet" -> context.resources.getDimension(R.dimen._9sdp).toInt()
        else -> context.resources.getDimension(R.dimen._5sdp).toInt()
    }
    val view = LocalView.current
    val transparentColor = colorResource(id = R.color.transparent_color)
    // In edit mode the window cast and change are skipped.
    if (!view.isInEditMode) {
        // SideEffect reruns after each successful recomposition, so a new mDefaultColor recolors
        // the status bar.
        SideEffect {
            val window = (view.context as Activity).window
            window.statusBarColor = mDefaultColor.toArgb()
            window.navigationBarColor = transparentColor.toArgb()
        }
    }
    // The outer layout pads by system bar insets, so the white inner layout stays out from under
    // the bars.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(insets = WindowInsets.systemBars)
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.White)
        ) {
            MathFeedBackConstraints(
                isLargeScreen, mDefaultColor, navController, fontSize, currentQuestion, context, mPath,
            )
        }
    }
}
