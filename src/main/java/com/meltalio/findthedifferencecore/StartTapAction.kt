/*
 * Tap handler that first runs the caller's onStartTap callback and then navigates to the question
 * screen.
 */
package com.meltalio.findthedifferencecore

import Util.FindTheDifferenceScreens
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

internal class StartTapAction(
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        onStartTap.invoke()
        // selectedCard is read when the tap happens, so the route carries the card value held at
        // that moment.
        navController.navigate(
            FindTheDifferenceScreens.QuestionScreen.createRoute(
                selectedCard =   selectedCard.value
            )
        )
    }
}
