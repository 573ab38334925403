/*
 * Function reference bound to a FlashCardActivity that, when called, closes the deck as not
 * completed, which logs partial progress first.
 */
package com.meltalio.flashcardcore

import kotlin.jvm.internal.FunctionReferenceImpl

internal class FlashcardCloseAction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), () -> Any? {

    override fun invoke(): Any? {
        (receiver as FlashCardActivity).finishWithResult(false)
        return Unit
    }
}
