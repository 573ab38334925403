/*
 * Declares a one-method callback interface with no arguments and no result.
 */
package com.example.whatisthiscore

interface OnWhatIsThisComplete {
    fun onWhatIsThisClickBack()
}
