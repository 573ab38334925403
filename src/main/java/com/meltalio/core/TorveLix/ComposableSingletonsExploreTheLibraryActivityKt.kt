package com.meltalio.core.TorveLix

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.meltalio.core.TorveLix.view.ExploreTheLibraryScreen

internal object `ComposableSingletons$ExploreTheLibraryActivityKt` {
  /**
   * Must stay above the MaterialTheme wrapper: object properties initialise in order, and the
   * wrapper reads this one.
   */
  internal val `lambda$_157277678`: @Composable () -> Unit = {
    ExploreTheLibraryScreen()
  }

  internal val `lambda$411920958`: @Composable () -> Unit = {
    MaterialTheme(content = `lambda$_157277678`)
  }
}
