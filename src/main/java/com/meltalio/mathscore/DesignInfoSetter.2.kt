package com.meltalio.mathscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

/** Extracted lambda: `{ setDesignInfoProvider(it, measurer) }`. */
private class DesignInfoSetter(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Attaches the measurer's design info to these semantics; the only state held is the measurer.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        setDesignInfoProvider(
            semantics,
            measurer
        )
    }
}
