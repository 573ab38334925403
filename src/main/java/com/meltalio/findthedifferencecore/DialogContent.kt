/*
 * Animated visibility content that shows FindTheDifferenceDialogScreen. The screen receives the
 * navigation controller, default color and screen classifier given at construction.
 */
package com.meltalio.findthedifferencecore

import Screen.FindTheDifferencesScreenClassifier
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController

internal class DialogContent(
    private val navController: NavController,
    private val defaultColor: Color,
    private val screenClassifier: FindTheDifferencesScreenClassifier
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // The animation scope is not passed to the screen.
        FindTheDifferenceDialogScreen(
            navController,
            defaultColor,
            screenClassifier
        )
    }
}
