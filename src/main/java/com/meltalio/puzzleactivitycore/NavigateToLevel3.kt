/*
 * On each call, navigates the stored controller to the question screen route built from "Level3"
 * and 4.
 */
package com.meltalio.puzzleactivitycore

import Util.PuzzleScreens
import androidx.navigation.NavController

class NavigateToLevel3(
    private val navController: NavController
): () -> Unit {
    override fun invoke() {
        navController.navigate(
            PuzzleScreens.QuestionScreen.createRoute(
                "Level3",
                4
            )
        )

    }

}
