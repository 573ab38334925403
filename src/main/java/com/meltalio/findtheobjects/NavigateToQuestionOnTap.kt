/*
 * Handles the start tap: it runs the caller's callback first, then navigates to the question
 * screen for the selected card.
 */
package com.meltalio.findtheobjects

import Util.FindTheObjectsScreens
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

internal class NavigateToQuestionOnTap(
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        onStartTap()
        navController.navigate(
            route = FindTheObjectsScreens.QuestionScreen.createRoute(
                selectedCard.value
            )
        )
    }
}
