/*
 * Click handler that reports a "play_again" choice together with the smartCoins count captured at
 * construction.
 */
package com.meltalio.findtheobjects

internal class PlayAgainClick(
    private val onUserSelect: Function2<String, Int, Unit>,
    private val smartCoins: Int,
) : Function0<Unit> {

  public override fun invoke() {
    this.onUserSelect.invoke("play_again", this.smartCoins)
  }
}
