/*
 * Zero-argument callback that passes the stored resource list and context to playErrorSound when
 * invoked.
 */
package com.meltalio.funwithwordscore

import android.content.Context

class PlayErrorSound(
        private val wrongResources: List<Int>,
        private val context: Context
    ): () -> Unit {
    override fun invoke() {
        playErrorSound(wrongResources, context)
    }
}
