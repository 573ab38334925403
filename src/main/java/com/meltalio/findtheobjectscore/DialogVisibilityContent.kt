/*
 * Content for an AnimatedVisibility block that shows FindTheObjectsDialogScreen with the stored
 * navigation controller, colour and screen classifier.
 */
package com.meltalio.findtheobjectscore

import Screen.FindTheObjectScreenClassifier
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController

class DialogVisibilityContent(private val navController: NavController, private val defaultColor: Color, private val screenClassifier: FindTheObjectScreenClassifier) {
    @Composable
   operator fun AnimatedVisibilityScope.invoke(){
        // Declared as an extension on AnimatedVisibilityScope, so it can only be invoked within
        // that scope.
        FindTheObjectsDialogScreen(navController, defaultColor, screenClassifier)
    }
}
