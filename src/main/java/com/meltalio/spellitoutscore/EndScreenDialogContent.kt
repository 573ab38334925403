/*
 * Composable content for an animated visibility scope that passes its navigation controller,
 * default color and screen classifier unchanged to SpellItOutDialogScreen.
 */
package com.meltalio.spellitoutscore

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController
import Screen.ScreenClassifier

@Composable
private fun AnimatedVisibilityScope.EndScreenDialogContent(
    navController: NavController,
    mDefaultColor: Color,
    screenClassifier: ScreenClassifier
) {
    SpellItOutDialogScreen(navController, mDefaultColor, screenClassifier)
}
