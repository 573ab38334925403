/*
 * Runs the onStartTap callback first, then navigates to the question screen using a route built
 * from the selected card's value at the moment of the click.
 */
package com.meltalio.tapandlearnscore

import Util.TapAndLearnScreens
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

internal class NavigateToQuestionAction(private val onStartTap: () -> Unit,
        private val navController: NavController,
        private val selectedCard: MutableState<String>) : Function0<Unit> {
    public override fun invoke() {
        onStartTap()
        navController.navigate(TapAndLearnScreens.QuestionScreen.createRoute(selectedCard.value))
    }
}
