/*
 * Runs measurer.performLayout on the stored measurables, using the given receiver as its extension
 * receiver.
 */
package fragments.JetPackCompose

import P1.H
import androidx.constraintlayout.compose.Measurer

internal class ErrorLayoutMeasure(private val measurer: Measurer,private val measurables: List<Any?>) : Function1<H, Unit>{
    override fun invoke(p1: H) {
        with(measurer) { p1.performLayout(measurables) }
    }

}
