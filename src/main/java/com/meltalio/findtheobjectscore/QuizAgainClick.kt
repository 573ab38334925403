/*
 * Click handler that sends the fixed choice "quiz_again" and the smartCoins captured at
 * construction to onUserSelect.
 */
package com.meltalio.findtheobjectscore

class QuizAgainClick(
    private val onUserSelect: (userChoiceType: String?, score: Int?) -> Unit,
    private val smartCoins: Int
) : Function0<Unit> {
    override fun invoke() {
        onUserSelect(
            "quiz_again",
            smartCoins,
        )
    }
}
