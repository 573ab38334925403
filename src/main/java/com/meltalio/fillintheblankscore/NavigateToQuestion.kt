package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import util.FillInTheBlanksScreens

/**
 * A callback function invoked when the user taps the 'Start' button.
 * It executes the provided [onStartTap] callback and then navigates to the
 * question screen route built from the [selectedCard].
 */
internal class NavigateToQuestion(
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        // onStartTap always runs before navigating. The route reads the selected card at tap time,
        // not at construction.
        onStartTap()
        navController.navigate(
            FillInTheBlanksScreens.QuestionScreen.createRoute(selectedCard.value)
        )
    }
}
