/*
 * Shows the image sequencing dialog screen as the content of an animated visibility block. The
 * navigation controller, default color and screen classifier are passed through unchanged.
 */
package com.meltalio.imagesequencingcore

import Screen.SequencingsScreenClassifier
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController

@Composable
internal fun AnimatedVisibilityScope.EndDialogContent(
    navController: NavController,
    mDefaultColor: Color,
    screenClassifier: SequencingsScreenClassifier
) {
    ImageSequencingDialogScreen(navController, mDefaultColor, screenClassifier)
}
