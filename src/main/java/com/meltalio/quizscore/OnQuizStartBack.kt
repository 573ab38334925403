/*
 * Single-method callback contract; QuizStartBack passes no arguments and returns nothing, so
 * implementers carry their own state.
 */
package com.meltalio.quizscore

interface OnQuizStartBack {
    fun QuizStartBack()
}
