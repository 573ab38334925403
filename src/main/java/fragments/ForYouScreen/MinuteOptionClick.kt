/*
 * Handles a click on a minute option: the option labelled "Custom" opens the custom dialog by
 * setting its flag, while any other option becomes the selected item.
 */
package fragments.ForYouScreen

import androidx.compose.runtime.MutableState
import model.ComposeModel.MinuteOption

class MinuteOptionClick(
    private val item: MinuteOption,
    private val showCustomDialogDelegate: MutableState<Boolean>,
    private val selectedItemDelegate: MutableState<MinuteOption>
) : () -> Unit {
    override fun invoke() {
        if (item.label == "Custom") {
            showCustomDialogDelegate.value = true
        } else {
            selectedItemDelegate.value = item
        }
    }
}
