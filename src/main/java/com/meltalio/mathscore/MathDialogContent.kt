/*
 * Shows MathDialogScreen as animated-visibility content. It passes along the navigation
 * controller, default color and coin count that were captured at construction.
 */
package com.meltalio.mathscore

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController

// Content shown inside the end screen's AnimatedVisibility.
class MathDialogContent(
    private val navController: NavController,
    private val mDefaultColor: Color,
    private val smartCoins: Int
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // These values are fixed when the object is built, so showing a new coin count needs a new
        // instance.
        MathDialogScreen(
            navController,
            mDefaultColor,
            smartCoins
        )

    }

}
