/*
 * Draws the back-arrow drawable as a white icon whose size depends on the screen class. Callers
 * construct it with the large-screen flag and then call it like a composable.
 */
package com.meltalio.spellitoutscore

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

class BackArrowIcon(private val isLargeScreen:Boolean)
    {
    @Composable
    operator fun invoke() {

        val imageResId = R.drawable.backarrow

        val painter = painterResource(id = imageResId)

        this@BackArrowIcon.apply {
            // A null contentDescription leaves the icon unlabelled for accessibility services. The
            // size is 40 dp on large screens and 28 dp otherwise.
            Icon(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.size(if (isLargeScreen) 40.dp else 28.dp),
                tint = Color.White
            )
        }

    }


    }
