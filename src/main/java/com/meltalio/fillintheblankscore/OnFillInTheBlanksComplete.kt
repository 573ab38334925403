package com.meltalio.fillintheblankscore

/**
 * Callback for the Fill in the Blanks game.
 */
interface OnFillInTheBlanksComplete {
    /**
     * Handle back button click.
     */
    fun onClickBack()

    /**
     * The last question is done: its points out of the questions played, the answers given.
     */
    fun fillInTheBlankComplete(totalPoints: Int, correctAnswers: Int, attempt: Int, selectedCardNumbers: Int, mSize: Boolean)
}
