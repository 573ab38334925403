/*
 * Single-method callback contract; implementers decide what happens when onQuizClickBack is
 * called, which passes no arguments and expects no result.
 */
package com.meltalio.quizscore

interface OnQuizComplete {
    fun onQuizClickBack()
}
