/*
 * Holds composable lambdas for the non-buyer choose-topic screen, one bare and one wrapped in the
 * Material 2 MaterialTheme.
 */
package com.meltalio.core.TorveLix

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import com.meltalio.core.TorveLix.view.NonBuyerChooseTopicScreen

internal object NonBuyerChooseTopicActivityComposables {
  internal val screen: @Composable () -> Unit = {
    NonBuyerChooseTopicScreen()
  }

  internal val themedScreen: @Composable () -> Unit = {
    MaterialTheme(content = screen)
  }
}
