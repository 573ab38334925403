package com.meltalio.spellitoutscore

import Util.SpellItOutScreens
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

/**
 * Start button: notify the caller, then open the questions flow with the selected card.
 */
internal class StartTapNavigation(
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<String>,
) : () -> Unit {

    /**
     * onStartTap always runs before the navigation.
     */
    override fun invoke() {
        onStartTap()
        // The selected card is read at tap time, so the route carries the current choice.
        navController.navigate(
            SpellItOutScreens.QuestionScreen.createRoute(
                selectedCard.value,
            ),
        )
    }
}
