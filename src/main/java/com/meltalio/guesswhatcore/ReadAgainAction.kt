/*
 * Passes the key "read_again" and the stored coin count to the callback on invocation.
 */
package com.meltalio.guesswhatcore

class ReadAgainAction(
	private val onUserSelect:(String, Int) -> Unit,
	private val smartCoins: Int
) : () -> Unit {

	override fun invoke() : Unit = this@ReadAgainAction.onUserSelect.invoke(
		"read_again", smartCoins
	)

}
