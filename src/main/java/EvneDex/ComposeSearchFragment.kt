/*
 * Hosts a Compose navigation graph inside a fragment, switching between a search screen and a book
 * details screen. onCreate reads the menu section and position from the arguments before
 * onCreateView builds the ComposeView, so fbLeftMenu is ready to hand to SearchScreen. The
 * navController is shared with descendant composables, and entering or leaving the details
 * destination hides or restores the top and bottom bars through NavigationEventBus. getInstance
 * attaches an optional bundle as the fragment's arguments.
 */
package EvneDex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.fragment.app.Fragment
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import fragments.JetPackCompose.FireBaseBookInfoScreen
import fragments.JetPackCompose.NavigationEventBus
import fragments.JetPackCompose.SearchScreen
import CardUtils.SelectedBookHolder
import model.MenuItem
import model.MenuSection
import unnamed.JetPackComposeScreens

class ComposeSearchFragment : Fragment() {

    var fbLeftMenu: MenuSection? = null
    private var menuItem: MenuItem? = null
    private var position = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val composeView = ComposeView(ctx).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so it
            // follows the fragment's view lifecycle rather than the fragment's own.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val navController = rememberNavController()

                // ✅ 通过这里拿到 colorResource 的主题色
                val colorPrimary = colorResource(id = com.meltalio.core.R.color.colorPrimary)

                // Descendant composables read this same navController through LocalNavController,
                // so they can navigate without it being passed down as a parameter.
                CompositionLocalProvider(LocalNavController provides navController) {
                    NavHost(
                        navController = navController,
                        startDestination = "SearchScreen",
                        modifier = Modifier.fillMaxSize()
                    ) {
                        composable("SearchScreen") {
                            // Keyed on Unit, this runs once each time the search destination
                            // enters composition; onDispose does nothing because the details
                            // destination restores the bars itself when it leaves.
                            DisposableEffect(Unit) {
                                NavigationEventBus.setTopBarVisible(true)
                                NavigationEventBus.setBottomBarVisible(true)
                                onDispose { }
                            }
                            SearchScreen(fbLeftMenu)
                        }

                        composable(
                            route = JetPackComposeScreens.FireBaseBookDetailsScreen.route
                        ) { backStackEntry ->
                            DisposableEffect(Unit) {
                                // Both bars stay hidden while the details screen is shown, and
                                // onDispose turns them back on when it leaves composition, for
                                // example on going back to search.
                                NavigationEventBus.setTopBarVisible(false)
                                NavigationEventBus.setBottomBarVisible(false)
                                onDispose {
                                    NavigationEventBus.setTopBarVisible(true)
                                    NavigationEventBus.setBottomBarVisible(true)
                                }
                            }

                            // ✅ 不用 !!，安全取参数
                            val passedBookId = backStackEntry.arguments?.getString("bookId").orEmpty()
                            // A copy of the holder's current list, so later edits to the holder do
                            // not change the list given to the details screen.
                            val allBooks = ArrayList(SelectedBookHolder.selectedBooks)
                            // A missing argument becomes an empty string rather than null.
                            val rawBookTitle = backStackEntry.arguments?.getString("bookTitle").orEmpty()
                            // Navigation has already decoded the route's %XX escapes; only the
                            // '+' that URLEncoder writes for a space is left to undo.
                            val bookTitle = rawBookTitle.replace('+', ' ')

                            FireBaseBookInfoScreen(
                                bookId = passedBookId,
                                books = allBooks,
                                bookTitle = bookTitle,
                                navController = navController,
                                colorPrimary = colorPrimary
                            )
                        }
                    }
                }
            }
        }
        return composeView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            fbLeftMenu = it.getParcelable("menu_section")
            position = it.getInt("position")
            // The position defaults to 0 when the key is absent, which picks the section's first
            // value; a null section or null values leaves menuItem null.
            menuItem = fbLeftMenu?.values?.get(position)
        }
    }


    companion object {
        @JvmStatic
        fun getInstance(bundle: Bundle?): ComposeSearchFragment {
            val composeSearchFragment = ComposeSearchFragment()
            // With a null bundle the arguments stay unset, so onCreate reads nothing and
            // fbLeftMenu stays null.
            if (bundle != null) composeSearchFragment.arguments = bundle
            return composeSearchFragment
        }
    }}
