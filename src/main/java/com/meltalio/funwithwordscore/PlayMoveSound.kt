/*
 * Zero-argument callback that passes the stored resource list and context to playMoveSound when
 * invoked.
 */
package com.meltalio.funwithwordscore

import android.content.Context

class PlayMoveSound(
    private val soundResources: List<Int>,
    private val context: Context
): () -> Unit {
        override fun invoke() {
            playMoveSound(soundResources, context)
        }
    }
