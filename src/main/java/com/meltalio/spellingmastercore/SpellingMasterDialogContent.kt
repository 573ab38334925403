/*
 * Composable entry used inside an animated visibility scope. It forwards the navigation
 * controller, default color and screen classifier unchanged to SpellingMasterDialogScreen.
 */
package com.meltalio.spellingmastercore

import Screen.SpellingMasterScreenClassifier
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController

@Composable
internal fun AnimatedVisibilityScope.SpellingMasterDialogContent(
  navController: NavController,
  defaultColor: Color,
  screenClassifier: SpellingMasterScreenClassifier,
) = SpellingMasterDialogScreen(navController, defaultColor, screenClassifier)
