/*
 * Keeps the largest card height reported so far; an equal or smaller height leaves the state
 * unchanged.
 */
package com.meltalio.triviafuncore

import androidx.compose.runtime.MutableState

class MaxCardHeightUpdate(private val maxCardHeightState: MutableState<Int>) : (Int) -> Unit {
    override fun invoke(cardHeight: Int) {
        if (cardHeight > (maxCardHeightState.value)) {
            maxCardHeightState.value = cardHeight
        }
    }
}
