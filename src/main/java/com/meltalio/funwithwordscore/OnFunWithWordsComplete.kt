/*
 * Callback contract the host implements to react to a back click.
 */
package com.meltalio.funwithwordscore

interface OnFunWithWordsComplete {
    fun onFunWithWordsClickBack()
    }
