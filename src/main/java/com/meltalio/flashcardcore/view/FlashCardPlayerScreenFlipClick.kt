/*
 * Builds a click callback that starts one card flip at a time, using isFlipped as a busy flag
 * rather than as the face shown.
 */
package com.meltalio.flashcardcore.view

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope as e_2
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState

fun flashCardPlayerScreenFlipClick(
    scope: e_2,
    isFlipped: MutableState<Boolean>,
    rotation: Animatable<Float, AnimationVector1D>,
    onFlip: () -> Unit
): () -> Unit = {
    if (!isFlipped.value) {
                // Set before launching so that clicks during the animation are ignored until the
                // flip routine clears it.
                isFlipped.value = true
                scope.launch {
                flashCardPlayerScreenTriggerFlip(rotation, onFlip, isFlipped)
                }
            }
}
