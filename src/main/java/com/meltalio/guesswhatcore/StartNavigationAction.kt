/*
 * Start action that runs the onStartTap callback first, then navigates to the question screen
 * route built from the selected card's current value.
 */
package com.meltalio.guesswhatcore

import Util.GuessWhatScreens
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

class StartNavigationAction(
        private val onStartTap: () -> Unit,
        private val navController: NavController,
        private val selectedCard: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        onStartTap()
        navController.navigate(
                GuessWhatScreens.QuestionScreen.createRoute(selectedCard.value)
        )
    }
}
