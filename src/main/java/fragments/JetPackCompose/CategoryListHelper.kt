/*
 * Shows CategoryListScreen inside a given ComposeView, passing on the caller's categories, title,
 * click callback and loading, offline and empty-message options. Kotlin callers may leave out the
 * last three and get the defaults.
 */
package fragments.JetPackCompose

import androidx.compose.ui.platform.ComposeView
import model.Category

object CategoryListHelper {
    
    /**
     * Java callers can call this as a static method on CategoryListHelper.
     */
    @JvmStatic
    fun setCategoryListContent(
        composeView: ComposeView,
        title: String?,
        categories: List<Category>,
        onCategoryClick: (Category) -> Unit,
        isLoading: Boolean = false,
        isOffline: Boolean = false,
        emptyMessage: String = "No categories found"
    ) {
        composeView.setContent {
            // isOffline reaches the screen under the parameter name flag.
            CategoryListScreen(
                categories = categories,
                onCategoryClick = onCategoryClick,
                title = title,
                isLoading = isLoading,
                flag = isOffline,
                emptyMessage = emptyMessage
            )
        }
    }
}
