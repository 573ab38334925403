/*
 * Semantics block that publishes the measurer as the layout's design info provider.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class DrawYourDoodleEndScreenConstraintDesignInfo( private val measurer: Measurer)
    : Function1<SemanticsPropertyReceiver, Unit> {


    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.designInfoProvider = measurer
    }
}
