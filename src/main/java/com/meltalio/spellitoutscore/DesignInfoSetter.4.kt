/*
 * Semantics block that sets the measurer as the designInfoProvider, so anything reading these
 * semantics can ask it for layout design info.
 */
package com.meltalio.spellitoutscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class DesignInfoSetter(
     private val measurer: Measurer
):Function1<SemanticsPropertyReceiver,Unit>{
    override fun invoke( semanticsPropertyReceiver : SemanticsPropertyReceiver) {
semanticsPropertyReceiver.designInfoProvider = measurer
    }
}
