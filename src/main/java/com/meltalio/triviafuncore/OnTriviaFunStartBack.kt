/*
 * Declares a single callback method, taking nothing and returning nothing, for implementers to
 * supply.
 */
package com.meltalio.triviafuncore

interface OnTriviaFunStartBack {
    fun TriviaFunStartBack()
}
