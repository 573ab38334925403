/*
 * Chooses the toolbar's navigation icon by the same rule LeftMenuAction uses for its tap. The
 * drawer icon shows on the main tab screen, and on category or book lists launched with
 * SHOW_HAMBURGER set to true. A back arrow shows everywhere else.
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

@Composable
private fun ToolBarNavIcon(
    context: Context
) {
    val isMainTab = context is MainTabActivity
    val isCategoryList = context is CategoryListActivity
    val isBookList = context is BookListActivity
    // The type check short-circuits before the cast, so the cast runs only for a
    // CategoryListActivity. A failed or missing read counts as no hamburger.
    val isCategoryHamburger = isCategoryList && runCatching { (context as CategoryListActivity).intent?.getBooleanExtra("SHOW_HAMBURGER", false) == true }.getOrDefault(false)
    val isBookHamburger = isBookList && runCatching { (context as BookListActivity).intent?.getBooleanExtra("SHOW_HAMBURGER", false) == true }.getOrDefault(false)
    val isBackIcon = when {
        isMainTab -> false
        isCategoryList && isCategoryHamburger -> false
        isBookList && isBookHamburger -> false
        else -> true
    }
    // The content description tracks the chosen icon, so accessibility services announce "Back" or
    // "Menu" to match the action LeftMenuAction takes.
    Icon(
        modifier = Modifier.size(25.dp),
        painter = painterResource(id = if (isBackIcon) R.drawable.back_arrow else R.drawable.nav_drawer_icon),
        contentDescription = if (isBackIcon) "Back" else "Menu",
        tint = Color.White
    )
}
