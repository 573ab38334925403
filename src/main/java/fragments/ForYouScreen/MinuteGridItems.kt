/*
 * Fills a lazy grid with one MinuteCard for each entry in listOfSetData and highlights the card
 * whose option equals the selected one. Each card's click handler is a MinuteCardClick that shares
 * the selection and custom-dialog states, and it is remembered per option so recomposition reuses
 * it.
 */
package fragments.ForYouScreen

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import model.ComposeModel.MinuteOption
import model.ComposeModel.listOfSetData

private class MinuteGridItems(
    private val selectedItem: MutableState<MinuteOption?>,
    private val showCustomDialog: MutableState<Boolean>
) : (LazyGridScope) -> Unit {
    override operator fun invoke(grid: LazyGridScope) {
        val items = listOfSetData
        // Every option shares the same (null) content type
        val contentTypeOf: (MinuteOption) -> Any? = { null }
        grid.items(
            count = items.size,
            key = null,
            span = null,
            contentType = { index -> contentTypeOf(items[index]) },
            itemContent = { index ->
                val option = items[index]
                val isSelected = option == selectedItem.value

                val onClick = remember(option) {
                    MinuteCardClick(
                        option = option,
                        showCustomDialog = showCustomDialog,
                        selectedItem = selectedItem
                    )
                }

                MinuteCard(
                    option = option,
                    isSelected = isSelected,
                    onClick = onClick
                )
            }
        )
    }
}
