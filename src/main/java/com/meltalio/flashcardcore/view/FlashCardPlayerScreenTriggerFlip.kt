/*
 * Plays a two-half card flip of 400 ms each, calling onFlip when the card is edge-on.
 */
package com.meltalio.flashcardcore.view

import androidx.compose.animation.core.tween
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun flashCardPlayerScreenTriggerFlip(
    rotation: Animatable<Float, AnimationVector1D>,
    onFlip: () -> Unit,
    isFlipped: androidx.compose.runtime.MutableState<Boolean>
) {
    try {
        rotation.animateTo(
            90f,
            tween(
                400, 0
            )
        )
        onFlip()
        // Jumping to -90 keeps the turn direction, so the new face rotates in toward 0.
        rotation.snapTo(-90f)
        rotation.animateTo(
            0f,
            tween(
                400, 0
            )
        )
    } finally {
        // Runs even on cancellation, so the click guard reopens.
        isFlipped.value = false
    }
}
