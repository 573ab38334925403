/*
 * Draws one row of a lazy grid-like list: for the row at index it emits a full-width horizontal
 * container holding columnCount equal-weight cells, filling the first cells with the row's oe.c_2
 * items and leaving the rest empty. Each filled cell gets a click callback built from context,
 * callbacks, the item and selectedColor, cached in the composer and rebuilt only when one of those
 * inputs is reported changed.
 */
package fragments.JetPackCompose

import D4.t_2

import K0.F

import Mc.B4_2

import android.content.Context

import androidx.compose.foundation.layout.LayoutWeightElement

import java.util.ArrayList

internal class ProfileLandscapeRowContent(
    private val rows: ArrayList<*>,
    private val columnCount: Int,
    private val selectedColor: Long,
    private val unselectedColor: Long,
    private val context: Context,
    private val callbacks: t_2
) : (L0.b, Int, h1.f_2, Int) -> Unit {

    override fun invoke(scope: L0.b, index: Int, composerArg: h1.f_2, changed: Int) {
        // When bits 1–2 of changed are zero, the scope's change state is worked out here: 4 if
        // g(scope) reports a change, otherwise 2.
        val scopeChanged = if (changed and 6 == 0) {
            changed or (if ((composerArg as androidx.compose.runtime.d_2).g(scope)) 4 else 2)
        } else changed
        // The index gets the same treatment in bits 4–5: 32 if changed, otherwise 16.
        val actualChanged = if (changed and 48 == 0) {
            scopeChanged or (if ((composerArg as androidx.compose.runtime.d_2).e(index)) 32 else 16)
        } else scopeChanged
        // Skipping needs scope unchanged (2), index unchanged (16), bit 128 set and bit 0 clear.
        // For example, changed = 128 with nothing reported changed gives 128|2|16 = 146, and 146
        // and 147 = 146, so C() decides.
        if (actualChanged and 147 == 146 && (composerArg as androidx.compose.runtime.d_2).C()) {
            composerArg.P()
            return
        }
        // Each entry of rows must itself be a List, or this cast throws.
        val rowItems = rows[index] as List<*>
        val composer = composerArg as androidx.compose.runtime.d_2
        composer.V(-453355922)
        val fillModifier = androidx.compose.foundation.layout.r.e(s1.k_2.a, 1f)
        val rowAlignment = F.a(androidx.compose.foundation.layout.a_2.a, s1.b.C, composer, 6)
        val ptr = composer.P
        val tok = composer.n()
        val combined = androidx.compose.ui.b.c(composer, fillModifier)
        val factory = androidx.compose.ui.node.d_2.b
        composer.Z()
        if (composer.O) {
            composer.m(factory)
        } else {
            composer.i0()
        }
        androidx.compose.runtime.e_2.q(androidx.compose.ui.node.d_2.e, composer, rowAlignment)
        androidx.compose.runtime.e_2.q(androidx.compose.ui.node.d_2.d, composer, tok)
        val snapshotIdSet = androidx.compose.ui.node.d_2.f
        // The step at 101 runs on the O branch, or when the slot read back differs from the
        // position recorded at 87.
        if (composer.O || composer.L() != ptr) {
            c.a_2.v(ptr, composer, ptr, snapshotIdSet)
        }
        androidx.compose.runtime.e_2.q(androidx.compose.ui.node.d_2.c, composer, combined)
        composer.V(1182346320)
        // The loop always emits columnCount cells, whatever the row's length. With columnCount 3
        // and a two-item row, the third cell stays empty.
        for (i in 0 until columnCount) {
            if (!(1.0f > 0.0)) {
                val message = c.a_2.o("invalid weight ", "; must be greater than zero", 1.0f)
                throw IllegalArgumentException(message.toString())
            }
            // Every cell gets weight 1 with fill on, so the cells split the row's width evenly: a
            // third each when there are 3 columns.
            val weightModifier = LayoutWeightElement(
                if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE,
                true
            )
            val columnAlignment = androidx.compose.foundation.layout.e_2.e(s1.b.e, false)
            val columnPtr = composer.P
            val columnTok = composer.n()
            val columnCombined = androidx.compose.ui.b.c(composer, weightModifier)
            val columnFactory = androidx.compose.ui.node.d_2.b
            composer.Z()
            if (composer.O) {
                composer.m(columnFactory)
            } else {
                composer.i0()
            }
            androidx.compose.runtime.e_2.q(androidx.compose.ui.node.d_2.e, composer, columnAlignment)
            androidx.compose.runtime.e_2.q(androidx.compose.ui.node.d_2.d, composer, columnTok)
            if (composer.O || composer.L() != columnPtr) {
                c.a_2.v(columnPtr, composer, columnPtr, snapshotIdSet)
            }
            androidx.compose.runtime.e_2.q(androidx.compose.ui.node.d_2.c, composer, columnCombined)
            composer.V(874514200)
            if (i < rowItems.size) {
                val engine = rowItems[i] as oe.c_2
                composer.V(-1224400529)
                // Every input the callback captures is a key, so a new theme color or item
                // produces a fresh B4_2 instead of a stale one.
                val callbackChanged = composer.i(context) or composer.i(callbacks) or composer.g(engine) or composer.f(selectedColor)
                var cachedCallback = composer.L()
                // On first composition the slot holds the h1.e_2.a sentinel, so the callback is
                // created even when no key changed.
                if (callbackChanged || cachedCallback === h1.e_2.a) {
                    cachedCallback = B4_2(context, callbacks, engine, selectedColor)
                    composer.f0(cachedCallback)
                }
                val onClick = cachedCallback as () -> Unit
                composer.q(false)
                // The item is drawn with both colors and the cached click handler.
                b3.a_2.i(engine, selectedColor, unselectedColor, onClick, composer, 0)
            }
            // These two calls run on every pass through the loop, empty cells included, so each
            // cell is closed the same way it was opened.
            composer.q(false)
            composer.q(true)
        }
        c.a_2.w(composer, false, true, false)
    }
}
