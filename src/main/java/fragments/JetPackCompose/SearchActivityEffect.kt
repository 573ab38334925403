package fragments.JetPackCompose

import FensaRen.SearchNavigationEventBus
import androidx.navigation.NavHostController

/** While the search screen runs: each pop-to-root request brings its NavHost back to the results. */
internal suspend fun searchActivityEffect(navController: NavHostController) {
    SearchNavigationEventBus.popToRootEvents.collect {
        navController.popBackStack("BookListRoot", false)
    }
}
