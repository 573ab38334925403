/*
 * Wraps the dialog screen as content for an animated visibility scope, passing its navigation
 * controller, default colour and screen classifier straight to GuessWhatDialogScreen.
 */
package com.meltalio.guesswhatcore

import Screen.GuessWhatsScreenClassifier
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController

class AnimatedDialogContent(
    private val navController: NavController,
    private val defaultColor: Color,
    private val screenClassifier: GuessWhatsScreenClassifier
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        GuessWhatDialogScreen(navController, defaultColor, screenClassifier)
    }

}
