/*
 * Defines a one-method callback contract: implementers supply FindTheDifferenceStartBack, which
 * takes no arguments and returns nothing.
 */
package com.meltalio.findthedifferencecore

interface OnFindTheDifferenceStartBack {
    fun FindTheDifferenceStartBack()
}
