/*
 * Holds a navigation controller, a default colour and a screen classifier, then renders the dialog
 * screen from them inside an animated-visibility scope.
 */
package com.meltalio.drawyourdoodlecore

import Screen.DrawPadsScreenClassifier
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController

internal class EndScreenDialog(private val navController: NavController,
                      private val defaultColor: Color,
                      private val screenClassifier: DrawPadsScreenClassifier) {

    /**
     * This is an extension on AnimatedVisibilityScope, so it can only be called inside that scope.
     * It passes the three stored values through unchanged.
     */
    @Composable
    fun AnimatedVisibilityScope.Content() {
        DrawYourDoodleDialogScreen(navController, defaultColor, screenClassifier)
    }

}
