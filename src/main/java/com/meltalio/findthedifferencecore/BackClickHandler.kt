/*
 * Forwards a back click to the supplied OnFindTheDifferenceComplete listener.
 */
package com.meltalio.findthedifferencecore

class BackClickHandler (private val complete:OnFindTheDifferenceComplete):(() -> Unit){
    override fun invoke() {
        complete.onFindTheDifferenceClickBack()
    }

}
