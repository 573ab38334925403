/*
 * Single-method callback contract for reacting to a back click; implementers supply the behaviour.
 */
package com.meltalio.tapandlearnscore

interface OnTapAndLearnComplete {
    fun onTapAndLearnClickBack()
}
