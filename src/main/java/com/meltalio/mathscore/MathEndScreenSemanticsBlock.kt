package com.meltalio.mathscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Exposes the measurer as design info on the layout's semantics; measurement and placement are not
 * affected.
 */
internal class MathEndScreenSemanticsBlock(val measurer: Measurer) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        /*
         * This is used for tooling. It provides design time infos to the tools.
         */
        semantics.designInfoProvider = measurer
    }
}
