/*
 * Hosts the profile area in a ComposeView and defines the navigation graph its screens move
 * through. The fragment only creates the view and sets its content. ProfileNavGraph maps each
 * JetPackComposeScreens route to one screen composable, starting at the profile screen. The
 * theme's primary color is resolved when the graph composes and is handed to every destination,
 * either as a Compose Color or as an ARGB Int. The book details destination is the only one that
 * reads arguments from its back stack entry.
 */
package EvneDex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.meltalio.core.R
import fragments.JetPackCompose.BadgesRouteScreen
import fragments.JetPackCompose.FireBaseBookInfoScreen
import fragments.JetPackCompose.LeaderBoardRouteScreen
import fragments.JetPackCompose.ProfileScreen
import fragments.JetPackCompose.ReportRouteScreen
import fragments.JetPackCompose.SmartBankScreen
import fragments.JetPackCompose.UserActivityFeedRouteScreen
import fragments.JetPackCompose.WallOfFameRouteScreen
import gardevan.skc.com.backend.model.Book
import unnamed.JetPackComposeScreens
import utils.FoldableState
import utils.rememberFoldableState
import pref.UserPreference

/** The PROFILE tab of MainTabActivity: the profile graph with its own nav controller. */
class ComposeProfileFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the view detaches, so it lasts exactly as long as the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent(ComposeProfileFragmentComposables.profileContent)
        }
}

@Composable
fun ProfileNavGraph(navController: NavHostController, modifier: Modifier = Modifier) {
    // This is resolved from resources during composition, so it follows the current configuration.
    // Destinations that take an Int get it converted with toArgb.
    val primaryColor = colorResource(id = R.color.colorPrimary)
    val foldableState = rememberFoldableState()
    val isFoldableExpanded = foldableState == FoldableState.FULLY_OPENED

    NavHost(
        navController = navController,
        startDestination = JetPackComposeScreens.ProfileScreen.route,
        modifier = modifier
    ) {
        composable(route = JetPackComposeScreens.ProfileScreen.route) {
            ProfileScreen(
                mDefaultColor = primaryColor,
                isSubscribed = UserPreference.getInstance(LocalContext.current).isSubscribed
            )
        }
        composable(route = JetPackComposeScreens.SmartBankScreen.route) {
            SmartBankScreen(color = primaryColor.toArgb())
        }
        composable(route = JetPackComposeScreens.BadgesScreen.route) {
            BadgesRouteScreen(primaryColor.toArgb())
        }
        composable(route = JetPackComposeScreens.LeaderBoardScreen.route) {
            LeaderBoardRouteScreen(primaryColor.toArgb())
        }
        composable(route = JetPackComposeScreens.ReportScreen.route) {
            ReportRouteScreen(primaryColor.toArgb())
        }
        composable(route = JetPackComposeScreens.UserActivityFeedScreen.route) {
            UserActivityFeedRouteScreen(primaryColor.toArgb())
        }
        composable(
            route = JetPackComposeScreens.FireBaseBookDetailsScreen.route
        ) { backStackEntry ->
            val bookId = backStackEntry.arguments?.getString("bookId") ?: ""
            // Missing arguments fall back to empty strings, so the screen always receives non-null
            // values.
            val bookTitle = backStackEntry.arguments?.getString("bookTitle") ?: ""
            // Navigation has already decoded the %XX escapes ("Tom+%26+Jerry" arrives as
            // "Tom+&+Jerry"); only the "+" that URLEncoder writes for a space is left to undo.
            val decodedBookTitle = bookTitle.replace('+', ' ')
            // The arguments after bookId and books are passed by position, so their order must
            // match the screen's parameter list. books is a new empty list on every recomposition.
            FireBaseBookInfoScreen(
                bookId = bookId,
                books = arrayListOf<Book>(),
                decodedBookTitle,
                navController,
                primaryColor
            )
        }
        composable(route = JetPackComposeScreens.WallOfFameScreen.route) {
            WallOfFameRouteScreen(primaryColor.toArgb())
        }
    }
}
