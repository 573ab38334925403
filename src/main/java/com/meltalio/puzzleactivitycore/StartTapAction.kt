/*
 * Handles a start tap by running the supplied callback first, then navigating to the level
 * screen's route.
 */
package com.meltalio.puzzleactivitycore

import Util.PuzzleScreens
import androidx.navigation.NavController

class StartTapAction(private val onStartTap: () -> Unit, private val navController: NavController) :
    () -> Unit {
    override fun invoke() {
        onStartTap()
        navController.navigate(PuzzleScreens.LevelScreen.route)
    }
}
