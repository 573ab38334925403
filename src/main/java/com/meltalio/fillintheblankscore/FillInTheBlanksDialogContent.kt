/*
 * Wraps the fill-in-the-blanks dialog screen as content for an AnimatedVisibilityScope, holding
 * the navigation controller, default color and screen classifier and passing them through
 * unchanged on each composition.
 */
package com.meltalio.fillintheblankscore

import Screen.FillInTheBlanksScreenClassifier
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController

private class FillInTheBlanksDialogContent(
    private val navController: NavController,
    private val defaultColor: Color,
    private val screenClassifier: FillInTheBlanksScreenClassifier
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        FillInTheBlanksDialogScreen(
            navController,
            defaultColor,
            screenClassifier
        )
    }
}
