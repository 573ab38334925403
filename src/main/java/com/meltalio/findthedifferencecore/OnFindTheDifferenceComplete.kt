/*
 * A single-method callback interface; implementers supply onFindTheDifferenceClickBack.
 */
package com.meltalio.findthedifferencecore

interface OnFindTheDifferenceComplete {
    fun onFindTheDifferenceClickBack()
}
