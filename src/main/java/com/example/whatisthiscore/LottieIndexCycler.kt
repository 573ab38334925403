/*
 * Suspends forever, moving a shared index one step forward every two seconds and wrapping past the
 * last button back to zero.
 */
package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun cycleLottieIndex(visibleButtons: List<String>, currentIndex: MutableState<Int>) {
    delay(2000L)
    while (true) {
        currentIndex.value = (currentIndex.value + 1) % visibleButtons.size
        delay(2000L)
    }
}
