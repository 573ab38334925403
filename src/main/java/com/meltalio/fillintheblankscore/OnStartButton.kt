package com.meltalio.fillintheblankscore

/**
 * The implementer performs the navigation; this interface only signals the request.
 */
interface OnStartButton {
    /*
    * Used to go back to home
    * */
    fun onBackToHome()
}
