/*
 * Draws a centred message with a retry text below it inside the given constraint layout scope and
 * places onRetry in the retry text's modifier chain. Each run resets the scope, creates two refs
 * and builds both constraint blocks. It then hands onLayoutChanged to h1.b.i when the scope's
 * helper hash differs from the value read before reset.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.meltalio.readtome.R
import components.ResourceText
import composables.CommonComposables
import dimensions.DimensionResources
import h1.E_2
import h1.L
import h1.e_2
import h1.f_2
import s1.k_2
import strings.StringResources
import z1.P_2

/**
 * Error message with a retry button, laid out in a constraint layout.
 */
internal class ErrorContent(
    private val showError: L, private val scope: ConstraintLayoutScope, private val onLayoutChanged: () -> Unit,
    private val text: String, private val margin: Float,
    private val onRetry: () -> Unit
) : Function2<f_2, Int, Unit> {
    override fun invoke(p1: f_2, p2: Int) {
        // The early return is considered only when the low two bits of p2 are exactly 0x2, and
        // then only if skipComposer.C() is true.
        if (p2 and 0x3 == 0x2) {
            val skipComposer = p1 as ComposerImpl
            if (skipComposer.C()) {
                skipComposer.P()
                return
            }
        }
        showError.value = Unit
        // The hash is read before scope.reset(), so the check at the end compares against the
        // value from before this run.
        val realHelpersHashCode = scope.helpersHashCode
        scope.reset()
        val composer = p1 as ComposerImpl
        composer.V(-780439742)
        val (textRef, retryBtnRef) = scope.createRefs()
        composer.V(667562438)
        // An empty text falls back to the no_internet_connection string: "" shows that resource,
        // while "Timeout" shows itself.
        val textContent = text.ifEmpty { StringResources.stringResource(composer, R.string.no_internet_connection) }
        composer.q(false)
        val modifier = k_2.a
        val fillWidth = androidx.compose.foundation.layout.r.e(modifier, 1.0f)
        composer.V(1849434622)
        var textConstraints = composer.L()
        val empty: E_2 = e_2.a
        // This block captures nothing from the call, so it is built only when the slot is
        // identical to empty.
        if (textConstraints === empty) {
            textConstraints = fun ConstrainScope.() {
                centerTo(parent)
            }
            composer.f0(textConstraints)
        }
        composer.q(false)
        ResourceText.resourceText(
            textContent, R.dimen._16ssp, R.color.text_color,
            with(scope) { fillWidth.constrainAs(textRef, textConstraints as ConstrainScope.() -> Unit) },
            d2.q.B, 0, false, 0, composer, 0x6000, 0xe0
        )

        composer.V(-1633490746)
        val refChanged = composer.g(textRef)
        val margin = margin
        // The retry block captures textRef and margin, so a change in either rebuilds it.
        val invalid = refChanged or composer.changed(margin)
        var retryConstraints = composer.L()
        if (invalid || retryConstraints === empty) {
            retryConstraints = fun ConstrainScope.() {
                // With margin 16f the retry text sits 16 dp from each side and 16 dp below the
                // message, and its bottom links to the parent bottom with no margin.
                start.linkTo(parent.start, margin.dp)
                end.linkTo(parent.end, margin.dp)
                top.linkTo(textRef.bottom, margin.dp)
                bottom.linkTo(parent.bottom)
            }
            composer.f0(retryConstraints)
        }
        composer.q(false)
        ResourceText.resourceText(
            "TRY AGAIN",
            R.dimen._14ssp,
            R.color.filter_white,
            androidx.compose.foundation.layout.b.o(
                androidx.compose.foundation.c_2.i(
                    androidx.compose.foundation.c_2.e(
                        androidx.compose.foundation.layout.r.i(
                            with(scope) { modifier.constrainAs(retryBtnRef, retryConstraints as ConstrainScope.() -> Unit) },
                            48f, 0.0f, 2
                        ), CommonComposables.colorResource(composer, R.color.colorPrimary), P_2.a
                    ), false, null, X1.f_2(0), onRetry,
                    3
                ), DimensionResources.dimensionResource(composer, R.dimen._8sdp), 0.0f, 2
            ), null, 0, false, 0, composer,
            6, 0xf0
        )
        composer.q(false)
        // onLayoutChanged is handed to h1.b.i only when this run changed the scope's helper hash.
        if (scope.helpersHashCode != realHelpersHashCode) {
            h1.b.i(onLayoutChanged, composer)
        }
    }

}
