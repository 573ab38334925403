/*
 * Composable row content that draws the localized Start string in bold white. isLargeScreen
 * chooses both the base Material typography style and the font size that replaces the size in that
 * style.
 */
package com.meltalio.guesswhatcore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.guesswhatscore.R

class StartButtonLabel(private val isLargeScreen: Boolean) {
    @Composable
    operator fun RowScope.invoke() {
        Text(
                stringResource(R.string.Start),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style =
                        (if (isLargeScreen) {
                                    MaterialTheme.typography.h5
                                } else {
                                    MaterialTheme.typography.h6
                                })
                                .let {
                                    // copy keeps every field except fontSize. A large screen gets
                                    // h5 at 35.sp, and any other screen gets h6 at 22.sp.
                                    it.copy(
                                            fontSize =
                                                    (if (isLargeScreen) {
                                                                35
                                                            } else {
                                                                22
                                                            })
                                                            .sp
                                    )
                                }
        )
    }
}
