/*
 * Forwards a back click to the completion listener's onTriviaFunClickBack callback.
 */
package com.meltalio.triviafuncore

class BackClickAction (private val onTriviaFunComplete: OnTriviaFunComplete) : () -> Unit {
    override fun invoke() {
        onTriviaFunComplete.onTriviaFunClickBack()
    }
}
