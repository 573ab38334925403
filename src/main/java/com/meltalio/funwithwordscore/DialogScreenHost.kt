/*
 * Holds a navigation controller, a default color and a screen classifier. Each time it is invoked,
 * it composes FunWithWordsDialogScreen with those three values, in that order.
 */
package com.meltalio.funwithwordscore

import Screen.FunWithWordsScreenClassifier
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController

class DialogScreenHost(
    private val navController: NavController,
    private val mDefaultColor: Color,
    private val screenClassifier: FunWithWordsScreenClassifier
) {

    @Composable
    operator fun invoke(
        animatedVisibility: AnimatedVisibilityScope
    ) {
        FunWithWordsDialogScreen(
            navController,
            mDefaultColor,
            screenClassifier
        )
    }
}
