/*
 * Click handler that runs a start callback and then navigates to the question screen for the
 * currently selected card.
 */
package com.meltalio.funwithwordscore

import Util.FunWithWordsScreens
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

internal class TapStartNavigateA(
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        // The callback runs before navigate, so any work it does happens before the route changes.
        onStartTap()
        navController.navigate(
            FunWithWordsScreens.QuestionScreen.createRoute(selectedCard.value)
        )
    }
}
