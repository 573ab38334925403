/*
 * Composable entry point that passes the navigation controller, default colour and screen
 * classifier unchanged to FindTheObjectsDialogScreen. As an AnimatedVisibilityScope extension, it
 * can only be called inside animated-visibility content.
 */
package com.meltalio.findtheobjects

import Screen.FindTheObjectsScreenClassifier

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController

@Composable
fun AnimatedVisibilityScope.FindTheObjectsDialogHost(
    navController: NavController,
    defaultColor: Color,
    screenClassifier: FindTheObjectsScreenClassifier
) {
    FindTheObjectsDialogScreen(
        navController,
        defaultColor,
        screenClassifier
    )
}
