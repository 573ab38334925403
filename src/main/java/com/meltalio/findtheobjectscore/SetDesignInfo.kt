/*
 * Semantics block that exposes the Measurer as the layout's design info provider, so it can be
 * read through the semantics node.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class SetDesignInfo constructor(private val measurer: Measurer) :
    Function1<SemanticsPropertyReceiver, Unit> {
    public override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
