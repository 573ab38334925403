/*
 * Click handler that first runs the caller's onStartTap callback, then navigates to the question
 * screen route built from the selected card.
 */
package com.meltalio.counttheobjectscore

import Util.CountTheObjectsScreens
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

class StartTapNavigation(
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        onStartTap()
        navController.navigate(
            CountTheObjectsScreens.QuestionScreen.createRoute(selectedCard.value)
        )
    }
}
