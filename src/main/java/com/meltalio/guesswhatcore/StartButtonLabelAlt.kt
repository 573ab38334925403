/*
 * Composable row content for a label that shows the localized Start string in white with bold
 * weight. Its style and size both follow isLargeScreen.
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

class StartButtonLabelAlt(private val isLargeScreen: Boolean) {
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
                                    // copy swaps in a fixed size. With isLargeScreen true the
                                    // result is h5 at 35.sp, and with it false the result is h6 at
                                    // 22.sp.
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
