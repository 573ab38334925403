package com.meltalio.flashcardcore.view

import androidx.compose.animation.core.a_2
import com.bumptech.glide.d_2
import ge.e_2
import h1.L

fun flashCardPlayerScreenFlipClick(
    scope: e_2,
    isFlipped: L,
    rotation: a_2,
    onFlip: () -> Unit
): () -> Unit = {
    if (!d_2.h(isFlipped)) {
                // Set before the launch, so it is already true when the click returns; the flip
                // clears it.
                isFlipped.value = true
                kotlinx.coroutines.a_2.k(scope, null, {
                flashCardPlayerScreenTriggerFlip(rotation, onFlip, isFlipped)
                }, 3)
            }
}
