/*
 * A shared singleton callback whose invoke does nothing, for slots that require an action.
 */
package com.meltalio.mathscore

object NoOpAction: () -> Unit {
    override fun invoke(){}
}
