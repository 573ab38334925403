package com.meltalio.flashcardcore.view

import E0.a_2 as tweenSpec
import androidx.compose.animation.core.a_2
import h1.L

suspend fun flashCardPlayerScreenTriggerFlip(
    rotation: a_2,
    onFlip: () -> Unit,
    isFlipped: L
) {
    try {
        rotation.c(
            90f,
            tweenSpec.h(
                400, 0, null, 6
            )
        )
        // onFlip runs at 90 degrees, then rotation restarts from -90 and finishes at 0.
        onFlip()
        rotation.e(-90f)
        rotation.c(
            0f,
            tweenSpec.h(
                400, 0, null, 6
            )
        )
    } finally {
        // Runs even if an animation throws or is cancelled.
        isFlipped.value = false
    }
}
