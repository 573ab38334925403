/*
 * Click handler for the start button that runs the tap callback first and then navigates to the
 * question screen route.
 */
package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import Util.SpellItOutScreens

class StartButtonClick(val onStartTap: () -> Unit , val navController: NavController, val  selectedCard : MutableState<String>) : Function0<Unit>  {

     override fun invoke()  {

        onStartTap.invoke()

        // Reads the card name when the button is clicked.
        navController.navigate( SpellItOutScreens.QuestionScreen.createRoute(selectedCard.value))
    }
}
