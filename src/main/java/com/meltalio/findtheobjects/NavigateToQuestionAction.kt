/*
 * Click action that first calls onStartTap, then navigates to the question screen route built from
 * the currently selected card value.
 */
package com.meltalio.findtheobjects

import Util.FindTheObjectsScreens
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

internal class NavigateToQuestionAction(
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<String>
) :
    () -> Unit {
    override fun invoke() {
        onStartTap()
        navController.navigate(FindTheObjectsScreens.QuestionScreen.createRoute(selectedCard.value))
    }
}
