/*
 * Runs the start callback, then navigates to the question screen route built from the selected
 * card.
 */
package com.meltalio.funwithwordscore

import Util.FunWithWordsScreens
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

internal class TapStartNavigateB(
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        onStartTap()
        // selectedCard.value is read at tap time, not at construction, so the route reflects the
        // latest selection and may be null.
        navController.navigate(
            FunWithWordsScreens.QuestionScreen.createRoute(selectedCard.value)
        )
    }
}
