/*
 * Installs the measurer as the designInfoProvider of the receiver passed in.
 */
package fragments.JetPackCompose

import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider
import X1.n

internal class ErrorDesignInfo(private val measurer: Measurer) : Function1<n, Unit> {
    override fun invoke(p1: n) {
        p1.designInfoProvider = measurer
    }

}
