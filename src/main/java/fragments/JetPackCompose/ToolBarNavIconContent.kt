/*
 * Chooses the toolbar's leading icon from the runtime type of the Context it was given. A
 * MainTabActivity always gets the menu icon. CategoryListActivity and BookListActivity get it only
 * when their launch intent has a true SHOW_HAMBURGER extra. Every other context gets the back
 * arrow.
 */
package fragments.JetPackCompose

import android.content.Context

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.meltalio.core.BookListActivity
import com.meltalio.core.CategoryListActivity
import com.meltalio.core.MainTabActivity
import com.meltalio.core.R

// Navigation icon of the toolbar: hamburger menu or back arrow depending on the host activity.
internal class ToolBarNavIconContent(
        private val context: Context
    ) {

    @Composable
    operator fun invoke() {

        // These are plain type checks, so a wrapper around one of these activities matches none of
        // them.
        val isMainTab = context is MainTabActivity
        val isCategoryList = context is CategoryListActivity
        val isBookList = context is BookListActivity

        // Проверка через intent
        val showHamburgerFromBookList = if (isBookList) {
            // Any exception while reading the intent or the extra counts as no flag, which leads
            // to the back arrow.
            try {
                val intent = (context as BookListActivity).intent
                intent != null && intent.getBooleanExtra("SHOW_HAMBURGER", false)
            } catch (e: Throwable) {
                false
            }
        } else false

        val showHamburgerFromCategoryList = if (isCategoryList) {
            try {
                val intent = (context as CategoryListActivity).intent
                intent != null && intent.getBooleanExtra("SHOW_HAMBURGER", false)
            } catch (e: Throwable) {
                false
            }
        } else false

        // Показываем гамбургер если:
        val showMenu = (isMainTab ||
                (isCategoryList && showHamburgerFromCategoryList) ||
                (isBookList && showHamburgerFromBookList))

        // The drawable and contentDescription both follow showMenu, so the spoken label always
        // matches the icon shown.
        Icon(
            painter = painterResource(
                id = if (showMenu) R.drawable.nav_drawer_icon
                else R.drawable.back_arrow
            ),
            contentDescription = if (showMenu) "Menu" else "Back",
            modifier = Modifier.size(25.dp),
            tint = Color.White
        )
    }
}
