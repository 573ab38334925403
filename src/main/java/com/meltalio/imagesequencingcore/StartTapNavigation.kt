/*
 * Click handler that runs onStartTap first and then navigates to the question screen route built
 * from selectedCard, whose value is read at tap time.
 */
package com.meltalio.imagesequencingcore

import Util.ImageSequencingScreens
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

class StartTapNavigation(private val onStartTap:()->Unit,
                         private val navController: NavController,
                         private val selectedCard:MutableState<String>
):()->Unit {
    override fun invoke() {
        onStartTap()
        navController.navigate(ImageSequencingScreens.QuestionScreen.createRoute(selectedCard.value))
    }
}
