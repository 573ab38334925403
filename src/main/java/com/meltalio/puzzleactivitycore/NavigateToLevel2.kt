/*
 * On each call, navigates the stored controller to the question screen route built from "Level2"
 * and 3.
 */
package com.meltalio.puzzleactivitycore

import Util.PuzzleScreens
import androidx.navigation.NavController

class NavigateToLevel2(
    private val navController: NavController

): () -> Unit {
    override fun invoke() {
        navController.navigate(
            PuzzleScreens.QuestionScreen.createRoute(
                "Level2",
                3
            )
        )

    }

}
