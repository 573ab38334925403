/*
 * Listener with a single callback named for going back.
 */
package com.meltalio.guesswhatcore

interface OnGuessWhatStartBack {
    fun GuessWhatStartBack()
}
