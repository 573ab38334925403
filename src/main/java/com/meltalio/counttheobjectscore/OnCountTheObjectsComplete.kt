/*
 * Single-method callback interface; implementers supply an argument-less action with no return
 * value.
 */
package com.meltalio.counttheobjectscore

interface OnCountTheObjectsComplete{
    fun onCountTheObjectsClickBack()

}
