/*
 * Click handler that runs the start callback, then navigates to the question screen for the
 * selected card.
 */
package com.meltalio.spellingmastercore

import Util.SpellingMasterScreens
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

internal  class StartButtonClick constructor(
    private  val  onStartTap: () -> Unit,
    private  val  navController: NavController,
    private val selectedCard: MutableState<String>
):Function0<Unit>{
    override fun invoke() {
        onStartTap()
        // Reads selectedCard when the click happens, so the route uses the current selection.
        navController.navigate(SpellingMasterScreens.QuestionScreen.createRoute(selectedCard.value))
    }
}
