/*
 * Click handler that first runs the caller's onStartTap callback, then navigates to the question
 * screen route built from the selected card's value as read at the moment of the click.
 */
package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import util.WhatIsThisScreens

class NavigateToQuestion(val onStartTap: () -> Unit,val navController: NavController,val selectedCard: MutableState<String>): () -> Unit {
    override fun invoke(): Unit {
        onStartTap()
        navController.navigate(
            route = WhatIsThisScreens.QuestionScreen.createRoute(
                selectedCard.value
            )
        )
    }
}
