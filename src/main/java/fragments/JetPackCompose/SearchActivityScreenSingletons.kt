/*
 * Top-level composable lambdas that build a search screen with navigation and a connectivity
 * banner. searchActivityContent remembers one nav controller, starts searchActivityEffect with it
 * once, and shares it through LocalNavController. Its NavHost shows searchScreenDestination for
 * the list route and a detail screen that reads its book id and title from route arguments. Both
 * screens read the shared SearchUiState. connectivityVisibility watches ConnectivityEventBus and
 * slides noInternetText in while the device is offline.
 */
package fragments.JetPackCompose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.meltalio.core.R
import EvneDex.LocalNavController
import unnamed.JetPackComposeScreens

/**
 * The colour is resolved here, outside NavHost, and passed to the detail screen as colorPrimary;
 * rememberNavController keeps the same controller across recompositions.
 */
val searchActivityContent: @Composable () -> Unit = {
    val gradientColorResource = colorResource(id = R.color.colorPrimary)

    val navController = rememberNavController()
    LaunchedEffect(Unit) {
        // With the Unit key this coroutine starts once when the content enters composition and is
        // cancelled when it leaves; recomposition does not restart it.
        searchActivityEffect(navController)
    }
    // Provide a navController to the whole child tree without passing as param
    CompositionLocalProvider(LocalNavController provides navController) {
        // NavHost over the list and detail screens
        NavHost(
            navController = navController,
            startDestination = "BookListRoot",
            modifier = Modifier.fillMaxSize()
        ) {
            // Search/List screen
            composable(
                route = "BookListRoot",
                content = searchScreenDestination
            )

            // Detail screen with bookId param
            composable(
                route = JetPackComposeScreens.FireBaseBookDetailsScreen.route,
            ) { backStackEntry ->
                val bookId = backStackEntry.arguments?.getString("bookId") ?: ""
                // Missing arguments fall back to an empty string instead of throwing.
                val bookTitle = backStackEntry.arguments?.getString("bookTitle") ?: ""
                // Navigation has already decoded the route's %XX escapes; only the '+' that
                // URLEncoder writes for a space is left to undo.
                val cleanBookTitle = bookTitle.replace('+', ' ')

                // ArrayList(...) copies the elements of SearchUiState.books as they are when this
                // entry composes, so the detail screen gets its own list instead of the shared
                // one.
                FireBaseBookInfoScreen(
                    bookId = bookId,
                    books = ArrayList(SearchUiState.books),
                    bookTitle = cleanBookTitle,
                    navController = navController,
                    colorPrimary = gradientColorResource,
                )
            }
        }
    }
}

/**
 * The banner shows while connectivityStatus is false; each change from the bus recomposes this
 * lambda and animates the banner in or out.
 */
val connectivityVisibility: @Composable () -> Unit = {

    // Observe the connectivity status
    val connectivityStatus by ConnectivityEventBus.isConnected.collectAsState()
    AnimatedVisibility(
        visible = !connectivityStatus,
        enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
        exit = slideOutVertically(targetOffsetY = { it }) + fadeOut(),
        content = noInternetText
    )
}

/**
 * The NavBackStackEntry parameter is not used; the list screen reads its books, title and loading
 * flag straight from SearchUiState on each recomposition.
 */
val searchScreenDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SearchActivityScreen(
        books = SearchUiState.books,
        title = SearchUiState.title,
        isLoading = SearchUiState.isLoading
    )
}

/**
 * The offset lambdas in connectivityVisibility use the full banner height, so it slides up from
 * just below its own bounds and back down.
 */
val noInternetText: @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.text_default))
            .height(dimensionResource(id = R.dimen._14sdp)),
        contentAlignment = Alignment.Center
    ) {
        // getDimension returns pixels, and dividing by scaledDensity turns them into sp, for
        // example 16px at a scaledDensity of 2.0 gives 8.sp.
        Text(
            text = stringResource(id = R.string.no_internet),
            color = colorResource(id = R.color.filter_white),
            fontSize = (LocalContext.current.resources.getDimension(R.dimen._8ssp) / LocalContext.current.resources.displayMetrics.scaledDensity).sp,
            fontWeight = FontWeight.Normal
        )
    }
}
