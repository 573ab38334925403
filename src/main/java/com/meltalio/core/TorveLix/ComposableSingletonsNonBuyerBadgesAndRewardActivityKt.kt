package com.meltalio.core.TorveLix

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import com.meltalio.core.TorveLix.view.NonBuyerBadgesAndRewardScreen

object `ComposableSingletons$NonBuyerBadgesAndRewardActivityKt` {
  /**
   * Must stay above the MaterialTheme wrapper: object properties initialise in order, and the
   * wrapper reads this one.
   */
  internal val `lambda$443877996`: @Composable () -> Unit = {
    NonBuyerBadgesAndRewardScreen()
  }

  internal val `lambda$_1724157800`: @Composable () -> Unit = {
    MaterialTheme(content = `lambda$443877996`)
  }
}
