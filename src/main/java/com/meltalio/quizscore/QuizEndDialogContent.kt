/*
 * Renders the quiz end dialog as content for an animated-visibility block, passing the stored
 * navigation controller, colour and coin count to QuizDialogScreen.
 */
package com.meltalio.quizscore

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController

internal class QuizEndDialogContent(
    private val navController: NavController?,
    private val mDefaultColor: Color,
    private val smartCoins: Int,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // navController may be null; it is passed through unchanged, and handling null is left to
        // the screen.
        QuizDialogScreen(
            navController = navController,
            mDefaultColor = mDefaultColor,
            smartCoins = smartCoins,
        )
    }
}
