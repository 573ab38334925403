/*
 * Click handler that first runs the supplied start callback and then navigates to the question
 * screen, with a route built from the selected card value read at click time.
 */
package com.meltalio.funwithwordscore

import Util.FunWithWordsScreens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

internal class OnStartTapNavigation(
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<String>,
) :
    () -> Unit {
    override fun invoke() {
        onStartTap()

        val destination = FunWithWordsScreens.QuestionScreen
        navController.navigate(
            destination.createRoute(selectedCard.value),
            navOptions = null,
            navigatorExtras = null
        )
    }
}
