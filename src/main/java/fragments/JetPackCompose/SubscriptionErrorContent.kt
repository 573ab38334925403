/*
 * Fills a ConstraintLayout with an error panel: a message text anchored by one ref and a "TRY
 * AGAIN" label whose constraints are built from the first ref. Each pass first marks
 * visibilityState, records the scope's helpersHashCode, resets the scope and creates fresh refs.
 * Theme decides the text color and the label's vertical padding. The label's click runs onDismiss.
 * onRetryClick is only handed to h1.b.i, and only when the helpers hash after this pass differs
 * from the one recorded before reset.
 */
package fragments.JetPackCompose

import Bb.u

import Mc.o4

import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.meltalio.readtome.R

import h1.L

import z1.P_2

/**
 * Composable content lambda for the subscription error layout.
 * Lays out the message text and the "TRY AGAIN" button inside the ConstraintLayoutScope.
 */
internal class SubscriptionErrorContent(
    private val visibilityState: L<Unit>,
    private val constraintScope: ConstraintLayoutScope,
    private val onRetryClick: () -> Unit,
    private val message: String,
    private val isDarkTheme: Boolean,
    private val onDismiss: () -> Unit
) : (h1.f_2, Int) -> Unit {
    override fun invoke(composerArg: h1.f_2, changed: Int) {
        // Only changed values whose low two bits equal 2 may skip. For example, 2 can skip, while
        // 0 or 3 always recompose.
        val skipping = changed and 3 == 2
        if (skipping && (composerArg as androidx.compose.runtime.d_2).C()) {
            composerArg.P()
            return
        }
        // This write happens on every pass that is not skipped, before any layout work.
        visibilityState.value = Unit
        // The hash must be read before reset(), or the comparison at the end of the pass would
        // have nothing to compare against.
        val helpersHashCode = constraintScope.helpersHashCode
        constraintScope.reset()
        val composer = composerArg as androidx.compose.runtime.d_2
        composer.V(-828925015)
        // refTop anchors the message and refMain the label. The label's constraint lambda also
        // reads refTop.
        val (refTop, refMain) = constraintScope.createRefs()
        composer.V(-1412211482)
        // Text view: "No internet connection" / provided message
        val text = message.ifEmpty {
            // A non-empty message is shown unchanged. Only an empty string falls back to the
            // string resource.
            Sd.a_2.f0(composer, R.string.no_internet_connection)
        }
        composer.q(false)
        // The dark theme uses text_default and any other theme uses text_color.
        val colorRes = if (isDarkTheme) R.color.text_default else R.color.text_color
        val widthFillElement = s1.k_2.a
        val fillMaxWidth = androidx.compose.foundation.layout.r.e(widthFillElement, 1f)
        composer.V(1849434622)
        var constrainedModifier = composer.L()
        val composerEmpty = h1.e_2.a
        // This constraint lambda has no keys, so Mc.p_2.d is stored once on first composition and
        // reused on every later pass.
        if (constrainedModifier === composerEmpty) {
            constrainedModifier = Mc.p_2.d
            composer.f0(constrainedModifier)
        }
        val known = constrainedModifier as (androidx.constraintlayout.compose.ConstrainScope) -> Unit
        composer.q(false)
        m_2.f(
            text,
            R.dimen._16ssp,
            colorRes,
            constraintScope.constrainAs(fillMaxWidth, refTop, known),
            d2.q.B,
            composer,
            0x6000,
            0
        )
        // "TRY AGAIN" button
        composer.V(5004770)
        // o4 captures refTop, so it is rebuilt whenever refTop is reported changed, as well as on
        // first composition.
        val needSameArgs = composer.g(refTop)
        var constrainedModifier2 = composer.L()
        if (needSameArgs || constrainedModifier2 === composerEmpty) {
            constrainedModifier2 = o4(refTop)
            composer.f0(constrainedModifier2)
        }
        val known2 = constrainedModifier2 as (androidx.constraintlayout.compose.ConstrainScope) -> Unit
        composer.q(false)
        val ref = constraintScope.constrainAs(widthFillElement, refMain, known2)
        val widthIn = androidx.compose.foundation.layout.r.i(ref, 48f, 0f, 2)
        val color = u.A(composer, R.color.colorPrimary)
        val bgModifier = androidx.compose.foundation.c_2.e(widthIn, color, P_2.a)
        // Clicking the label invokes onDismiss, not onRetryClick.
        val clickableModifier = androidx.compose.foundation.c_2.i(bgModifier, false, null, null, onDismiss, 7)
        val contentPadding = androidx.compose.foundation.layout.r.s(clickableModifier, 2f)
        // The padding dimension is _10sdp in the dark theme and _8sdp otherwise.
        val vertPadding = Kb.l.v(
            composer,
            if (isDarkTheme) R.dimen._10sdp else R.dimen._8sdp
        )
        val outerModifier = androidx.compose.foundation.layout.b.o(contentPadding, vertPadding, 0f, 2)
        m_2.f(
            "TRY AGAIN",
            R.dimen._14ssp,
            R.color.filter_white,
            outerModifier,
            null,
            composer,
            6,
            16
        )
        composer.q(false)
        // If reset and this pass left the helpers hash unchanged, onRetryClick is not passed on.
        if (constraintScope.helpersHashCode != helpersHashCode) {
            h1.b.i(onRetryClick, composer)
        }
    }
}
