/*
 * When invoked, navigates the held NavController to the end screen's route.
 */
package com.meltalio.drawyourdoodlecore

import Util.DrawYourDoodleScreens

import androidx.navigation.NavController

internal class NavigateToEndScreen(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(DrawYourDoodleScreens.EndScreen.route)
    }
}
