/*
 * Turns the current card of the bound session between front and back and plays the audio for the
 * side now shown; it does nothing once the session is released or has no cards.
 */
package com.meltalio.flashcardcore

import flashcards.FlashcardSession

import kotlin.jvm.internal.FunctionReferenceImpl

internal class FlashcardFlipAction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), () -> Any? {

    override fun invoke(): Any? {
        val session = receiver as FlashcardSession
        if (!session.released && !session.cards.isEmpty()) {
            val state = session.currentState().copy(showingBack = !session.currentState().showingBack)
            session.uiState.value = state
            session.playCurrentSide()
        }
        return Unit
    }
}
