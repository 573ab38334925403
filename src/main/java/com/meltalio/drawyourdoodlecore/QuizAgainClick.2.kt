/*
 * Click handler that sends the "quiz_again" choice to the callback together with the stored
 * smartCoins value.
 */
package com.meltalio.drawyourdoodlecore

internal class QuizAgainClick(private val onUserSelect: (String, Int) -> Unit,
                      private val smartCoins : Int) : () -> Unit {
    override fun invoke() {
        onUserSelect("quiz_again", smartCoins)
    }
}
