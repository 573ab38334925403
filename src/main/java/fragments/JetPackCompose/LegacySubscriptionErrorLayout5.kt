/*
 * Composable body of a ConstraintLayout error view that shows a message and a TRY AGAIN label
 * wired to onRetry, with text sizes and colours chosen by largeLayout. Each run resets the scope
 * and creates two references. It constrains the message with
 * ErrorLayoutConstraints.messageConstraints and the label with ErrorButtonConstraints, built from
 * the message reference and buttonSpacing. At the end it checks helpersHashCode against the value
 * it had before the reset.
 */
package fragments.JetPackCompose

import theme.ColorResources

import dimens.DimenResources

import subscription.ErrorButtonConstraints
import subscription.ErrorLayoutConstraints

import androidx.compose.foundation.c_2
import androidx.compose.foundation.layout.b
import androidx.compose.foundation.layout.r
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope

import z1.P_2

private class LegacySubscriptionErrorLayout5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: Function0<Unit>,
    private val message: String,
    private val largeLayout: Boolean,
    private val buttonSpacing: Float,
    private val onRetry: Function0<Unit>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        val composerImpl = composer as androidx.compose.runtime.d_2
        // The body runs unless the low two bits of flags equal 2 and C() returns true; that case
        // goes to P() instead.
        if ((flags and 3) != 2 || !composerImpl.C()) {
            this.contentTracker.value = Unit
            // Saved before reset so that the end of the run can tell whether the helpers hash
            // changed.
            val counter = this.scope.helpersHashCode
            this.scope.reset()
            composerImpl.V(-1928965279)
            val constraintRef = this.scope.createRefs()
            val component1 = constraintRef.component1()
            val component2 = constraintRef.component2()
            // fontSize and textColor hold resource ids picked by largeLayout; fontSize is
            // reassigned below for the label.
            var fontSize = if (this.largeLayout) com.meltalio.readtome.R.dimen.margin_18 else com.meltalio.readtome.R.dimen._16ssp
            val textColor = if (this.largeLayout) com.meltalio.readtome.R.color.text_color else com.meltalio.readtome.R.color.text_default
            val modifier = s1.k_2.a

            val fillMaxWidth = r.e(modifier, 1.0f)
            composerImpl.V(1849434622)
            var it = composerImpl.L()
            val composeErrInvalid = h1.e_2.a
            // When L yields h1.e_2.a, messageConstraints is handed to f0 and used; any other value
            // from L is used as it is.
            if (it == composeErrInvalid) {
                val defaultConstraints = ErrorLayoutConstraints.messageConstraints
                it = defaultConstraints
                composerImpl.f0(it)
            }
            val con = it as Function1<ConstrainScope, Unit>
            composerImpl.q(false)
            val textRef = this.scope.constrainAs(fillMaxWidth, component1, con)
            ScreenTexts.styledText(this.message, fontSize, textColor, textRef, d2.q.B, null, composer, 24576, 32)
            fontSize = if (this.largeLayout) com.meltalio.readtome.R.dimen.margin_13 else com.meltalio.readtome.R.dimen._14ssp
            composerImpl.V(-1633490746)
            val referenceChanged = composerImpl.g(component1)
            val invalid = referenceChanged or composerImpl.d(this.buttonSpacing)
            var remembered = composerImpl.L()
            // The label constraints are rebuilt and passed to f0 when g(component1) or
            // d(buttonSpacing) returns true, or when L yields h1.e_2.a; otherwise the value from L
            // is reused.
            if (invalid || remembered == composeErrInvalid) {
                val buttonConstraints = ErrorButtonConstraints(component1, this.buttonSpacing)
                remembered = buttonConstraints
                composerImpl.f0(remembered)
            }
            val con2 = remembered as Function1<ConstrainScope, Unit>
            composerImpl.q(false)
            // The label starts from the bare modifier s1.k_2.a, not from the r.e result that the
            // message used.
            val textRef2 = this.scope.constrainAs(modifier, component2, con2)
            // Modifier chain, from the inside out starting at textRef2: r.i with 48f, c_2.e with
            // colorPrimary and P_2.a, c_2.i holding onRetry, then b.o with a dimension chosen by
            // largeLayout.
            ScreenTexts.styledText("TRY AGAIN", fontSize, com.meltalio.readtome.R.color.filter_white, b.o(c_2.i(c_2.e(r.i(textRef2, 48f, 0f, 2), ColorResources.colorOf(composer, com.meltalio.readtome.R.color.colorPrimary), P_2.a), false, null, X1.f_2(0), this.onRetry, 3), DimenResources.dimenOf(composer, if (this.largeLayout) com.meltalio.readtome.R.dimen.margin_10 else com.meltalio.readtome.R.dimen._8sdp), 0f, 2), null, null, composer, 6, 48)
            composerImpl.q(false)
            if (this.scope.helpersHashCode != counter) {
                h1.b.i(this.onHelpersChanged, composer)
            }
            return
        }
        composerImpl.P()
    }
}
