/*
 * Start tap handler that runs the caller's callback first and then navigates to the question
 * screen. The route is built from the currently selected card.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import util.FillInTheBlanksScreens

class StartTapAction(
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<String>
): () -> Unit {
    override fun invoke() {
        onStartTap()
        navController.navigate(
            FillInTheBlanksScreens.QuestionScreen.createRoute(
                selectedCard.value
            )
        )
    }
}
