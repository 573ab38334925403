/*
 * Holds the profile screen content as a composable lambda that creates a navigation controller,
 * provides it through LocalNavController and hosts ProfileNavGraph with it.
 */
package EvneDex

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.compose.rememberNavController

object ComposeProfileFragmentComposables {
    internal val profileContent: @Composable () -> Unit = {
        val navController = rememberNavController()
        CompositionLocalProvider(LocalNavController provides navController) {
            ProfileNavGraph(navController)
        }
    }
}
