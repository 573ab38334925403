/*
 * Shows the card at the given position in the session's current order and leaves the all-cards
 * view; an index outside 0 until the card count is ignored, e.g. 5 with five cards.
 */
package com.meltalio.flashcardcore

import flashcards.FlashcardSession

import kotlin.jvm.internal.FunctionReferenceImpl

internal class FlashcardJumpAction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        val session = receiver as FlashcardSession
        if (index >= 0 && index < session.cards.size) {
            session.showCard(index)
            session.showAllCards.value = false
        }
        return Unit
    }
}
