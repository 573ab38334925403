/*
 * Holds a Measurer given at construction and, when invoked with a semantics receiver, sets that
 * receiver's designInfoProvider to it, so one instance can be passed wherever a semantics block is
 * expected.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class ConstraintLayoutDesignInfoSetter(measurer: Measurer) :
    Lambda<Unit>(1), Function1<SemanticsPropertyReceiver, Unit> {
    private val measurer: Measurer

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // let only names the receiver as target, and each invoke assigns the same measurer
        // instance stored in init.
        receiver.let({ target -> target.designInfoProvider = this.measurer })
    }

    init {
        this.measurer = measurer
    }
}
