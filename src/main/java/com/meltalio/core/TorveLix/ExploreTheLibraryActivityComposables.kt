/*
 * Holds composable lambdas for the explore-the-library screen, one bare and one wrapped in the
 * Material 3 MaterialTheme.
 */
package com.meltalio.core.TorveLix

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.meltalio.core.TorveLix.view.ExploreTheLibraryScreen

internal object ExploreTheLibraryActivityComposables {
  internal val screen: @Composable () -> Unit = {
    ExploreTheLibraryScreen()
  }

  internal val themedScreen: @Composable () -> Unit = {
    MaterialTheme(content = screen)
  }
}
