/*
 * Click handler that runs the tap callback first, then navigates to the question screen for the
 * selected card.
 */
package com.meltalio.matchthefollowingscore

import LanmeNex.MatchTheFollowingsScreens
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

internal class StartCardClick(
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<String>
) : Function0<Unit> {
    public override fun invoke() {
        onStartTap.invoke()
        // selectedCard is read at click time, so the latest selection is used.
        val createRoute =
            MatchTheFollowingsScreens.QuestionScreen.createRoute(selectedCard.value)
        navController.navigate(createRoute)
    }
}
