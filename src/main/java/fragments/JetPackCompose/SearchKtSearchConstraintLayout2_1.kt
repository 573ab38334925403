package fragments.JetPackCompose

import P1.H
import androidx.constraintlayout.compose.Measurer
import kotlin.jvm.internal.Lambda

/** Runs the constraint layout pass of the search screen. */
class SearchKtSearchConstraintLayout2_1(
    val measurer: Measurer,
    val layoutArgs: List<Any?>,
) : Lambda<Any?>(1), Qd.c_2 {
    override fun invoke(select: Any?): Any? {
        // Throws ClassCastException if the argument is not an H; layout then runs with layoutArgs.
        val sCaptured = select as H
        with(measurer) { sCaptured.performLayout(layoutArgs) }
        return Dd.g_2.a
    }
}
