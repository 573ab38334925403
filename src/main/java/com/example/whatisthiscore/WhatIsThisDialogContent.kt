/*
 * Content for an animated-visibility block that forwards the navigation controller, default colour
 * and screen classifier unchanged to WhatIsThisDialogScreen. It takes the AnimatedVisibilityScope
 * as its receiver, so it can only be called inside such a scope.
 */
package com.example.whatisthiscore

import Screen.WhatIsThisScreenClassifier
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController

@Composable
fun AnimatedVisibilityScope.WhatIsThisDialogContent(
    navController: NavController,
    mDefaultColor: Color,
    screenClassifier: WhatIsThisScreenClassifier
) {
    WhatIsThisDialogScreen(
        navController = navController,
        mDefaultColor = mDefaultColor,
        screenClassifier = screenClassifier
    )
}
