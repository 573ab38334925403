/*
 * Calls the stored callback with the key "all_done" and the stored coin count.
 */
package com.meltalio.guesswhatcore

class AllDoneAction(
	private val onUserSelect:(String, Int) -> Unit,
	private val smartCoins: Int
) : () -> Unit {

	override fun invoke() : Unit = this@AllDoneAction.onUserSelect.invoke(
		"all_done", smartCoins
	)

}
