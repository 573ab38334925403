/*
 * Shows three fixed question-count cards in one evenly spaced row and reports the tapped label
 * through onSelectedCardChange. The caller owns selectedCount and must pass the new value back
 * before the outline moves. Matching is plain string equality, so a value such as "05" outlines no
 * card.
 */
package com.meltalio.guesswhatcore

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalio.guesswhatscore.R

/**
 * The question-count cards of the start screen: "5", "10" or "20", the string kept as the
 * selected card; the selected one is outlined and can't be tapped again.
 */
@Composable
fun ProfileOptionsGrid(
    screenWidthDp: Int,
    selectedCount: String,
    onSelectedCardChange: (String) -> Unit,
) {
    // Cards are 60 dp from 450 dp of screen width up and 40 dp below it; a 411 dp screen gives 40
    // dp and a 600 dp screen gives 60 dp.
    val cardSize = if (screenWidthDp >= 450) 60.dp else 40.dp
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
        // The labels are both the displayed text and the value reported on tap.
        listOf("5", "10", "20").forEach { label ->
            Box(
                modifier = Modifier
                    .size(cardSize)
                    .border(
                        width = 3.dp,
                        color = if (selectedCount == label) colorResource(R.color.GuessWhat_out_base_color)
                        else colorResource(R.color.no_of_qsn__border_color),
                        shape = RoundedCornerShape(4.dp)
                    )
                    .clickable(enabled = selectedCount != label) { onSelectedCardChange(label) },
                contentAlignment = Alignment.Center
            ) {
                Text(text = label, fontSize = 18.sp)
            }
        }
    }
}
