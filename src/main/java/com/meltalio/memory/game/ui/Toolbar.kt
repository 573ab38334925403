/*
 * Draws a center-aligned Material 3 top app bar with a white title and a white back arrow on the
 * theme's primary color; tapping the arrow calls onNavigationBack.
 */
package com.meltalio.memory.game.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Toolbar(title: String, onNavigationBack: () -> Unit, modifier: Modifier){
    // Read inside the composable, so the bar follows whichever MaterialTheme color scheme encloses
    // it.
    val toolbarColor: androidx.compose.ui.graphics.Color = MaterialTheme.colorScheme.primary
    // The caller's modifier is passed straight to the bar for its size and placement.
    CenterAlignedTopAppBar(
        title = { Text(text = title, color = androidx.compose.ui.graphics.Color.White) },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = { onNavigationBack() }) {
                // contentDescription gives screen readers a label for this icon-only button.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "Back",
                    tint = androidx.compose.ui.graphics.Color.White
                )
            }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = toolbarColor
        )

    )
}
