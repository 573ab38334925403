package com.meltalio.fillintheblankscore

/**
 * Callback for the Fill in the Blanks game.
 */
interface OnFillInTheBlanksComplete {
    /**
     * Handle back button click.
     */
    fun onClickBack()
}
