/*
 * Wraps a Measurer in a function object that installs it as the design info provider on any
 * semantics receiver it is applied to.
 */
package CardUtils

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.DesignInfoProvider
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * 将 [Measurer] 作为 [DesignInfoProvider] 设置到语义接收者上
 *
 * @param measurer 用于提供设计信息的 [Measurer]
 */
internal class ConstraintDesignInfoSetter(private val measurer: Measurer) :
    (SemanticsPropertyReceiver) -> Unit {
    /**
     * Every call assigns the same stored Measurer, so repeated application leaves the receiver
     * unchanged.
     */
    override operator fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
