/*
 * Supplies a composition local through which composables reach the fragment's NavHostController;
 * it is null when nothing provides one.
 */
@file:JvmName("ComposeMyListFragmentKt")

package EvneDex

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavHostController

val LocalNavController: ProvidableCompositionLocal<NavHostController?> = staticCompositionLocalOf { null }
