package EvneDex

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController

/**
 * A Home route whose screen is not in the app yet: the screen's activity is started with [intent]
 * and the route is left, so Back returns to Home.
 */
@Composable
internal fun RouteActivity(navController: NavHostController, intent: Intent) {
    val context = LocalContext.current
    LaunchedEffect(Unit) {
        context.startActivity(intent)
        navController.popBackStack()
    }
}
