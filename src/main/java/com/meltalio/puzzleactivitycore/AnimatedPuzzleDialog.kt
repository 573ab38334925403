/*
 * Declares a private composable on AnimatedVisibilityScope that forwards its navigation
 * controller, default colour and screen classifier unchanged to PuzzleDialogScreen and returns
 * that call's result.
 */
package com.meltalio.puzzleactivitycore

import Screen.PuzzleScreenClassifier

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController

/**
 * Being private, it can only be called from this file, and only inside an AnimatedVisibilityScope.
 */
@Composable
private fun AnimatedVisibilityScope.AnimatedPuzzleDialog(navController: NavController,
                                                         mDefaultColor: Color,
                                                         screenClassifier: PuzzleScreenClassifier)
= PuzzleDialogScreen(navController, mDefaultColor, screenClassifier)
