/*
 * Wraps the dialog screen in a composable lambda with an AnimatedVisibilityScope receiver, so it
 * fits where such content is expected.
 */
package com.meltalio.counttheobjectscore

import Screen.CountTheObjectsScreenClassifier
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController

fun CountTheObjectsDialogContent(
    navController: NavController,
    defaultColor: Color,
    screenClassifier: CountTheObjectsScreenClassifier
): @Composable AnimatedVisibilityScope.() -> Unit {
    // The receiver scope is unused; the lambda only forwards the three arguments to
    // CountTheObjectsDialogScreen.
    return (@Composable {
        CountTheObjectsDialogScreen(navController, defaultColor, screenClassifier)
    })
}
