/*
 * Handles a start-button tap by running the caller's callback first and then navigating to the
 * question screen.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import Util.FindTheObjectScreens

class StartButtonClick(
    private val onStartTap: () -> Unit, private val navController: NavController,
    private val selectedCard: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        onStartTap()
        // The selected card is read at tap time, so the route uses the latest selection.
        navController.navigate(
                FindTheObjectScreens.QuestionScreen.createRoute(selectedCard.value)
        )
    }
}
