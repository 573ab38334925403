/*
 * Tap handler that runs onStartTap and then navigates to the question screen. The route carries
 * the selected card, the switch value, and zero for both score and totalQuestions.
 */
package com.meltalio.mathscore

import MathUtil.MathScreens
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

internal class StartButtonTapAction(
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCardState: MutableState<String>,
    private val isSwitchCheckedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The callback runs before the route is built, so the card and switch values read
        // afterwards reflect any changes it makes.
        onStartTap()
        // The second and third route arguments keep their defaults
        navController.navigate(
            MathScreens.QuestionScreen.createRoute(
                selectedCardState.value,
                score = 0,
                totalQuestions = 0,
                isSwitchChecked = isSwitchCheckedState.value,
            )
        )
    }
}
