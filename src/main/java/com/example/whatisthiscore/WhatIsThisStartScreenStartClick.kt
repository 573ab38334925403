package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import util.WhatIsThisScreens

/**
 * Click handler of the Start button.
 */
internal class WhatIsThisStartScreenStartClick(
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<String>
) : () -> Unit {
    /** Runs the start callback, then navigates to the question screen for the selected card. */
    override fun invoke() {
        // The callback runs before navigation, while this screen is still the current destination.
        onStartTap()
        // The route uses the card selected at click time, not when the handler was created.
        navController.navigate(
            WhatIsThisScreens.QuestionScreen.createRoute(
                selectedCard.value
            )
        )
    }
}
