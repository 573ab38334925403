package com.meltalio.core.TorveLix

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import com.meltalio.core.TorveLix.view.NonBuyerChooseTopicScreen

internal object `ComposableSingletons$NonBuyerChooseTopicActivityKt` {
  /**
   * Must stay above the MaterialTheme wrapper: object properties initialise in order, and the
   * wrapper reads this one.
   */
  internal val `lambda$_2142513048`: @Composable () -> Unit = {
    NonBuyerChooseTopicScreen()
  }

  internal val `lambda$_591320428`: @Composable () -> Unit = {
    MaterialTheme(content = `lambda$_2142513048`)
  }
}
