/*
 * Handles the start click: runs onStartTap first, then navigates to the question screen route
 * built from the selected card's value as read at click time.
 */
package com.meltalio.guesswhatcore

import Util.GuessWhatScreens
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

data class StartButtonAction(
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<String>
) : () -> Unit {
   override operator fun invoke() {
        onStartTap()
        val route = GuessWhatScreens.QuestionScreen.createRoute(selectedCard.value)
        navController.navigate(route)
    }
}
