/*
 * Feeds the ageList entry at the index to CommonComposables.ageBookItem with its title, its
 * isSetected flag and a click lambda that reports that index to itemClick. Change bits for scope
 * and index are merged into dirty first, and these bits can end the call early.
 */
package fragments.JetPackCompose

import M0.h_2
import androidx.compose.runtime.ComposerImpl
import composables.CommonComposables
import h1.e_2
import h1.f_2
import java.util.ArrayList
import model.AgeBook

/**
 * Composes one age book cell of the age grid.
 */
class AgeGridItem(private val ageList: ArrayList<AgeBook>, private val itemClick:(Int)-> Unit) : Function4<h_2, Int, f_2, Int, Unit> {
    override fun invoke(
        scope: h_2,
        it: Int,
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
            dirty = dirty or (if (composerImpl.changed(it)) 0x20 else 0x10)
        }
        // Needs bit 0x80 from changed with neither scope nor index changed, so changed 0x80 gives
        // dirty 0x92; composerImpl.C() then decides.
        if (dirty and 0x93 == 0x92 && composerImpl.C()) {
            composerImpl.P()
            return
        }
        val textResource = ageList[it]
        composerImpl.V(-1849477059)

        // A null title is passed on as an empty string.
        val bookTitle: String = textResource.title ?: ""
        val isSelectable = textResource.isSetected

        composerImpl.V(-1633490746)
        val clickChanged = composerImpl.g(itemClick)
        val invalid = ((((dirty and 0x70) xor 0x30) > 32 && composerImpl.changed(it)) || (dirty and 0x30) == 32) or clickChanged
        var onClick = composerImpl.L()
        // The lambda captures the index, so index bits 0x20 or a changed itemClick rebuild it;
        // with 0x10 the xor gives 32, which is not above 32.
        if (invalid || onClick === e_2.a) {
            onClick = { itemClick(it) }
            composerImpl.f0(onClick)
        }
        composerImpl.q(false)
        CommonComposables.ageBookItem(
            0,
            onClick as () -> Unit,
            composerImpl,
            bookTitle,
            isSelectable
        )
        composerImpl.q(false)
    }

}
