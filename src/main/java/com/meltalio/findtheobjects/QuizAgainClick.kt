/*
 * Click callback that sends the "quiz_again" key with the coin count captured when the handler was
 * built.
 */
package com.meltalio.findtheobjects

// When Quiz Again Clicked?
class QuizAgainClick(

    private val onUserSelect: (String, Int) -> Unit,

    private val smartCoins: Int,

    ) : Function0<Unit> {

    override fun invoke() {
        onUserSelect(
            "quiz_again",
            smartCoins
        )
    }

}
