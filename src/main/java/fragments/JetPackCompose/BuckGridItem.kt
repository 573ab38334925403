/*
 * Looks up the Buck at the index in itemList and draws it with BuckItem.buckItem, handing over a
 * click lambda that passes the index to itemClick. dirty combines changed with the scope and index
 * change bits before the optional early return.
 */
package fragments.JetPackCompose

import M0.h_2
import androidx.compose.runtime.ComposerImpl
import bucks.BuckItem
import h1.e_2
import h1.f_2
import model.Buck

/**
 * Composes one cell of the earn bucks grid.
 */
class BuckGridItem(private val itemList: List<Buck>, private val itemClick:(Int)-> Unit) : Function4<h_2, Int, f_2, Int, Unit> {
    override fun invoke(
        scope: h_2,
        index: Int,
        composer: f_2,
        changed: Int
    ) {
        val composerImpl = composer as ComposerImpl
        // Track whether the item scope and the index changed since the last composition
        var dirty = changed
        if (changed and 0x6 == 0) {
            dirty = (if (composerImpl.g(scope)) 0x4 else 0x2) or changed
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or (if (composerImpl.changed(index)) 0x20 else 0x10)
        }
        // The early return needs changed to carry 0x80 with no change in scope or index, giving
        // dirty 0x92, and composerImpl.C() returning true.
        if (dirty and 0x93 == 0x92 && composerImpl.C()) {
            composerImpl.P()
            return
        }
        val item = itemList[index]
        composerImpl.V(439488509)
        composerImpl.V(-1633490746)
        val clickChanged = composerImpl.g(itemClick)
        val invalid = ((((dirty and 0x70) xor 0x30) > 32 && composerImpl.changed(index)) || (dirty and 0x30) == 32) or clickChanged
        var onClick = composerImpl.L()
        // Rebuilding keeps the captured index current, because an old lambda would report its
        // earlier index to itemClick.
        if (invalid || onClick === e_2.a) {
            onClick = { itemClick(index) }
            composerImpl.f0(onClick)
        }
        composerImpl.q(false)

        BuckItem.buckItem(item, onClick as () -> Unit, composerImpl, 0)
        composerImpl.q(false)
    }

}
