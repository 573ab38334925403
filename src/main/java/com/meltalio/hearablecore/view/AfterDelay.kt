/*
 * Waits five seconds in the calling coroutine, then calls onDelayFinished; cancellation during the
 * wait skips it.
 */
package com.meltalio.hearablecore.view

import kotlinx.coroutines.delay

private suspend fun afterDelay(onDelayFinished: ()-> Unit){
    delay(5000L)
    onDelayFinished.invoke()
}
