/*
 * Calls the caller's start callback first, then navigates to the question screen using a route
 * built from the selected card.
 */
package com.meltalio.spellingmastercore

import Util.SpellingMasterScreens
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

internal class StartTapNavigationFirst(
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        onStartTap()
        // selectedCard.value is read at tap time, so the route follows the latest selection rather
        // than the value held when this object was created.
        navController.navigate(
            SpellingMasterScreens.QuestionScreen.createRoute(
                selectedCard.value
            )
        )
    }
}
