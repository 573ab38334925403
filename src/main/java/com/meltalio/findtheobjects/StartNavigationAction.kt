/*
 * Runs the onStartTap callback, then navigates to the question screen route for the card value
 * held in selectedCard at the moment of the click.
 */
package com.meltalio.findtheobjects

import Util.FindTheObjectsScreens
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

internal class StartNavigationAction(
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
