/*
 * Alternate start tap handler that calls onStartTap first and then navigates to the question
 * screen route for the selected card.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import util.FillInTheBlanksScreens

class StartTapAlternateAction(
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        onStartTap()
        navController.navigate(
            FillInTheBlanksScreens.QuestionScreen
                .createRoute(
                    selectedCard.value
                )
        )
    }
}
