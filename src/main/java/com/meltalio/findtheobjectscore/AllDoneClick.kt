/*
 * Click handler that passes the fixed choice "all_done" and the smartCoins captured at
 * construction to onUserSelect.
 */
package com.meltalio.findtheobjectscore

class AllDoneClick(
    private val onUserSelect: (userChoiceType: String?, score: Int?) -> Unit,
    private val smartCoins: Int
) : Function0<Unit> {
    override fun invoke() {
        onUserSelect(
            "all_done",
            smartCoins,
        )
    }
}
