package com.meltalio.mathscore

class AllDoneClick(
    private val onUserSelect: (String, Int?) -> Unit,
    private val smartCoins: Int
) : Function0<Unit> {
    override fun invoke() {
        select()
    }

    private fun select() {
        // Always reports the fixed key "all_done" with the coins given at construction.
        onUserSelect("all_done", smartCoins)
    }
}
