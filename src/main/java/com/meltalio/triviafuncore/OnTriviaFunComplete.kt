/*
 * Declares one callback method with no arguments or result, which every implementer must define.
 */
package com.meltalio.triviafuncore

interface OnTriviaFunComplete {
    fun onTriviaFunClickBack()
}
