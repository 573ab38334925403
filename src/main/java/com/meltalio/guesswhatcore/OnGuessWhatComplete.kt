/*
 * Listener with two callbacks, one for back and one for clicks.
 */
package com.meltalio.guesswhatcore

interface OnGuessWhatComplete {
    fun onGuessWhatClickBack()
    fun onClickListener()
}
