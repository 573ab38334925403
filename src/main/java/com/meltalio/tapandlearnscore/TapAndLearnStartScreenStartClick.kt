/*
 * Handles the start tap by running the caller's callback first. It then navigates to the question
 * screen route built from the selected card value at tap time.
 */
package com.meltalio.tapandlearnscore

import Util.TapAndLearnScreens
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

internal class TapAndLearnStartScreenStartClick(private val onStartTap: () -> Unit,private val navController: NavController,private val selectedCard: MutableState<String>) : Function0<Unit> {
    override fun invoke() {
                    onStartTap()
                    navController.navigate(TapAndLearnScreens.QuestionScreen.createRoute(selectedCard.value))
            }
}
