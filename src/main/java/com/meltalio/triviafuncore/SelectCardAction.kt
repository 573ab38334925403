/*
 * Click callback that stores its card value as the shared selected-card state.
 */
package com.meltalio.triviafuncore

import androidx.compose.runtime.MutableState

private class SelectCardAction(
    private val cardValue: String,
    private val selectedCard: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        selectedCard.value = cardValue
    }
}
