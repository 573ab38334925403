/*
 * On each call, navigates the stored controller to the question screen route built from "Level1"
 * and 2.
 */
package com.meltalio.puzzleactivitycore

import Util.PuzzleScreens
import androidx.navigation.NavController

class NavigateToLevel1(
    private val navController: NavController
): () -> Unit {
    override fun invoke() {
        navController.navigate(
            PuzzleScreens.QuestionScreen.createRoute(
                "Level1",
                2
            )
        )

    }

}
