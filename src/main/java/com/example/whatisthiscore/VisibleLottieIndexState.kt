/*
 * Factory that returns a new mutable Int state set to 0 on every call, never a shared one.
 */
package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object VisibleLottieIndexState : Function0<MutableState<Int>> {
    override fun invoke(): MutableState<Int> {
        return mutableStateOf(0)
    }
}
