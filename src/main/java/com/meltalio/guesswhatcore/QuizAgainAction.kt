/*
 * When invoked, hands "quiz_again" and the captured coin count to the callback.
 */
package com.meltalio.guesswhatcore

class QuizAgainAction(
	private val onUserSelect:(String, Int) -> Unit,
	private val smartCoins: Int
) : () -> Unit {

	override fun invoke() : Unit = this@QuizAgainAction.onUserSelect.invoke(
		"quiz_again", smartCoins
	)

}
