/*
 * Click handler that runs onStartTap first, then navigates to the question screen route built from
 * the selected card's current value.
 */
package com.meltalio.counttheobjectscore

import Util.CountTheObjectsScreens
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

internal class NavigateToQuestion(
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        onStartTap.invoke()
        navController.navigate(CountTheObjectsScreens.QuestionScreen.createRoute(selectedCard.value))
    }
}
