/*
 * Behaves like StartTapNavigation: it runs onStartTap, then navigates to the question screen for
 * the selected card.
 */
package com.meltalio.counttheobjectscore

import Util.CountTheObjectsScreens
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

class StartTapNavigationOther(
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
