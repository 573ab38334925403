/*
 * Single-method callback contract the host implements for the start-back action.
 */
package com.meltalio.funwithwordscore

interface OnFunWithWordsImageStartBack {
    fun FunWithWordsStartBack()
    }
