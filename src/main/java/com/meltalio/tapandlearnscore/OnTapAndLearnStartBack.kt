/*
 * Single-method callback contract; implementers define what TapAndLearnStartBack does when
 * invoked.
 */
package com.meltalio.tapandlearnscore

interface OnTapAndLearnStartBack {
    fun TapAndLearnStartBack()
}
