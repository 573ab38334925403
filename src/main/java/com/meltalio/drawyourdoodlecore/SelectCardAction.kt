/*
 * Marks one card as selected by writing its value into the shared selection state.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.runtime.MutableState

class SelectCardAction(
    private val cardValue: String,
    private val selectedCard: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        selectedCard.value = cardValue
    }
}
