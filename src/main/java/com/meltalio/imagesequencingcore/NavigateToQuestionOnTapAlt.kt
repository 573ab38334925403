/*
 * Tap handler that calls onStartTap before navigating. The question screen route is built from
 * whatever card value selectedCardState holds when the tap happens.
 */
package com.meltalio.imagesequencingcore

import Util.ImageSequencingScreens
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

 class NavigateToQuestionOnTapAlt(
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCardState: MutableState<String>
) : () -> Unit {
    override fun invoke(): Unit = onStartTap.invoke().run {
        navController.navigate(
            route = ImageSequencingScreens.QuestionScreen.createRoute(
                selectedCardState.value
            )
        )
    }
}
