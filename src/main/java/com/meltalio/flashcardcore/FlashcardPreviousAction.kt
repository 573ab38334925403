/*
 * Steps the bound session back one card; on the first card, on an empty deck or after release it
 * does nothing, so it never wraps round to the end.
 */
package com.meltalio.flashcardcore

import flashcards.FlashcardSession

import kotlin.jvm.internal.FunctionReferenceImpl

internal class FlashcardPreviousAction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), () -> Any? {

    override fun invoke(): Any? {
        val session = receiver as FlashcardSession
        if (!session.released && !session.cards.isEmpty() && session.currentState().index != 0) {
            session.showCard(session.currentState().index - 1)
        }
        return Unit
    }
}
