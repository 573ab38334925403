/*
 * Shows a two-screen Compose navigation graph inside an existing ComposeView: a book list as the
 * start screen and a book detail screen. setBookListContent gives the view a nav controller
 * through LocalNavController, so screens further down can navigate with it. The graph builder is
 * remembered and keyed on every argument, so it is rebuilt only when an input changes.
 */
package fragments.JetPackCompose

import EvneDex.LocalNavController
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import model.MenuSection
import gardevan.skc.com.backend.model.Book
import unnamed.JetPackComposeScreens

object BookListHelper {
    /**
     * Lets Java callers reach this as a static method. Java callers must still pass every
     * argument, because the defaults below do not create Java overloads.
     */
    @JvmStatic
    fun setBookListContent(
        composeView: ComposeView,
        books: List<Book>,
        name: String,
        isLoading: Boolean,
        isOffline: Boolean,
        emptyMessage: String = "No results found",
        fbLeftMenu: MenuSection? = null,
        isMonthly: Boolean = false,
        fromBadges: Boolean = false,
        activityBooksOnly: Boolean = false,
        engineType: String = "1"
    ) {
        // Each call replaces the view's composed content with a list built from the arguments
        // given here.
        composeView.setContent {
            // The color is resolved during composition and handed to the detail screen.
            val colorPrimary = colorResource(id = com.meltalio.core.R.color.colorPrimary)
            val mainNavController = rememberNavController()  // Nav controller shared by list and book detail

            CompositionLocalProvider(LocalNavController provides mainNavController) {

                // The keys cover all inputs, plus the controller and the color, so that a change
                // in any one of them gives NavHost a new builder.
                val navGraphBuilderLambda = remember(
                    books, name, isLoading, isOffline, emptyMessage,
                    fbLeftMenu, isMonthly, fromBadges, activityBooksOnly,
                    engineType, mainNavController, colorPrimary
                ) {
                    // This anonymous extension function is the remembered value, and NavHost runs
                    // it as its graph builder.
                    fun NavGraphBuilder.() {
                        // Book list screen
                        composable("BookListRoot") {
                            // The header is hidden only while offline.
                            BookListScreen(
                                books = books,
                                name = name,
                                isLoading = isLoading,
                                showHeader = !isOffline,
                                emptyMessage = emptyMessage,
                                fbLeftMenu = fbLeftMenu,
                                isMonthly = isMonthly,
                                fromBadges = fromBadges,
                                activityBooksOnly = activityBooksOnly,
                                engineType = engineType
                            )
                        }

                        // Detail screen; the book title arrives URL-encoded in the route
                        composable(JetPackComposeScreens.FireBaseBookDetailsScreen.route) { backStackEntry ->
                            val bookId = backStackEntry.arguments?.getString("bookId") ?: ""
                            // A missing argument becomes an empty string rather than null.
                            val rawTitle = backStackEntry.arguments?.getString("bookTitle") ?: ""
                            // Navigation has already decoded the %XX escapes; only the "+" that
                            // URLEncoder writes for a space is left to undo.
                            val decodedTitle = rawTitle.replace('+', ' ')

                            // The detail screen gets its own ArrayList copy of the book list.
                            FireBaseBookInfoScreen(
                                bookId,
                                ArrayList(books),
                                decodedTitle,
                                mainNavController,
                                colorPrimary
                            )
                        }
                    }
                }

                // The start destination string must match the list route declared above, or
                // NavHost will not find it in the graph.
                NavHost(
                    navController = mainNavController,
                    startDestination = "BookListRoot",
                    modifier = Modifier.fillMaxSize(),
                    builder = navGraphBuilderLambda
                )
            }
        }
    }
}
