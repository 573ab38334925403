/*
 * Start-button click action that calls onStartTap and then navigates to the question screen route
 * built from the selected card.
 */
package com.meltalio.quizscore

import Util.QuizScreens
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

internal class StartTapNavigation(private val onStartTap: () -> Unit,
                                  private val navController: NavController,
                                  private val selectedCard: MutableState<String>) : Function0<Unit> {

    override fun invoke() {
        onStartTap()
        // selectedCard is read at click time rather than at construction, so the latest selection
        // is used.
        navController.navigate(QuizScreens.QuestionScreen.createRoute(selectedCard.value))
    }
}
