/*
 * Draws one pager page chosen by its index: page 0 shows ForYouScreen, page 1 HomeReadScreen, and
 * page 2 HomeMathScreen when hasMathContent is true. The constructor holds the menus, books,
 * colour, navigation controller and toolbar callback that these screens share, and invoke is
 * called once per page.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import fragments.ForYouScreen.ForYouScreen
import model.MenuSection
import gardevan.skc.com.backend.model.Book

internal class PagerPageContent(
    private val defaultColor: Color,
    private val menus: ArrayList<MenuSection>,
    private val navController: NavHostController,
    private val books: ArrayList<Book>,
    private val onToolbarVisibilityChanged: (Boolean) -> Unit,
    private val hasMathContent: Boolean
) {
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        // Any index other than 0, 1 or 2 draws nothing.
        when (page) {
            0 -> {
                ForYouScreen(
                    defaultColor = defaultColor
                )
            }

            1 -> {
                // The same toolbar callback reaches both home screens, here as requestResult and
                // below as onStateChange.
                HomeReadScreen(
                    mMenus = menus,
                    navController = navController,
                    contentColor = defaultColor,
                    books = books,
                    requestResult = onToolbarVisibilityChanged,
                )
            }

            2 -> {
                // When this is false, page 2 stays blank, so pages 0 and 1 keep their indexes.
                if (hasMathContent) {
                    HomeMathScreen(
                        mMenus = menus,
                        navController = navController,
                        categoryId = defaultColor,
                        books = books,
                        onStateChange = onToolbarVisibilityChanged,
                    )
                }
            }
        }
    }
}
