package fragments.JetPackCompose

import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider
import kotlin.jvm.internal.Lambda

/** Attaches the measurer as design info provider to the semantics. */
class SearchKtSearchConstraintLayout4(
    val measurer: Measurer,
) : Lambda<Any?>(1), Qd.c_2 {
    /**
     * The argument must be an X1.n; the measurer becomes its design info provider.
     */
    override fun invoke(who: Any?): Any? {
        (who as X1.n).designInfoProvider = measurer
        return Dd.g_2.a
    }
}
