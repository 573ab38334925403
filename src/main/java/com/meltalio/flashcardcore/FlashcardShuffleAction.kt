/*
 * Switches the bound session between random and sequential order by shuffling or sorting its card
 * list in place. It then stores the new mode in the UI state, shows a short toast and shows the
 * card at the same index again.
 */
package com.meltalio.flashcardcore

import android.widget.Toast

import flashcards.FlashcardSession

import java.util.Collections

import kotlin.jvm.internal.FunctionReferenceImpl

internal class FlashcardShuffleAction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), () -> Any? {

    override fun invoke(): Any? {
        val session = receiver as FlashcardSession
        if (!session.released) {
            val cards = session.cards
            if (!cards.isEmpty()) {
                val wasRandom = session.currentState().randomOrder
                val randomOrder = !wasRandom
                // Toggle between shuffled and natural card order
                if (!wasRandom) {
                    Collections.shuffle(cards)
                } else {
                    // Sequential order comes from the cards' natural ordering.
                    Collections.sort(cards)
                }
                val state = session.currentState().copy(randomOrder = randomOrder)
                session.uiState.value = state
                val message = if (!wasRandom) "Switching to Random Mode" else "Switching to Sequential Mode"
                Toast.makeText(session.activity, message, Toast.LENGTH_SHORT).show()
                // The index is kept, so the card shown is whatever now sits at that position, e.g.
                // after a shuffle index 2 usually holds another card.
                session.showCard(session.currentState().index)
            }
        }
        return Unit
    }
}
