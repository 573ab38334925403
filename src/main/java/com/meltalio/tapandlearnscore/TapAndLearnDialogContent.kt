/*
 * Passes the navigation controller, default colour and screen classifier unchanged to
 * TapAndLearnDialogScreen; being an AnimatedVisibilityScope extension, it is callable only within
 * animated-visibility content.
 */
package com.meltalio.tapandlearnscore

import Screen.TapAndLearnScreenClassifier
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController

@Composable
fun AnimatedVisibilityScope.TapAndLearnDialogContent(navController: NavController, defaultColor: Color, screenClassifier: TapAndLearnScreenClassifier) {
    TapAndLearnDialogScreen(
        navController,
        defaultColor,
        screenClassifier
    )
}
