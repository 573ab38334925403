/*
 * Wraps MatchTheFollowingsDialogScreen as AnimatedVisibilityScope content and passes on the
 * navigation controller, default color and screen classifier it holds.
 */
package com.meltalio.matchthefollowingscore

import Screen.MatchTheFollowingsScreenClassifier

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController

class MatchTheFollowingsDialogContent(
    private val navController: NavController,
    private val mDefaultColor: Color,
    private val screenClassifier: MatchTheFollowingsScreenClassifier
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        MatchTheFollowingsDialogScreen(
            navController,
            mDefaultColor,
            screenClassifier
        )
    }

}
