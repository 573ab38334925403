package com.meltalio.tapandlearnscore

/**
 * Wraps the callback in an object that can be passed where a no-argument click handler is
 * expected. Each call forwards one back event.
 */
class BackClickAction(private val onTapAndLearnComplete: OnTapAndLearnComplete) :
    () -> Unit {  // Defining a class that implements a function with no parameters and no return value

    // Overriding the invoke method of the Function0 interface to specify behavior when the function is called
    override fun invoke() {
        // Call the method 'onTapAndLearnClickBack' of the passed-in OnTapAndLearnComplete object
        onTapAndLearnComplete.onTapAndLearnClickBack()
    }
}
