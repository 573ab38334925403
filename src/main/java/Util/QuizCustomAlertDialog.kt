/*
 * Shows a modal prompt asking the user to choose an answer, with a single OK button. Each width,
 * height, padding and font size switches between a large and a small fixed value depending on
 * isLargeScreen. The button fill comes from mDefaultColor.
 */
package Util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.meltalio.quizscore.R

@Composable
fun QuizCustomAlertDialog(onDismissRequest: () -> Unit, mDefaultColor: Color,isLargeScreen : Boolean ) {

    // Dialog calls onDismissRequest on a back press or an outside tap. The composable keeps no
    // visibility state of its own, so the caller must stop composing it in response.
    Dialog(onDismissRequest = onDismissRequest) {
        // The padding sits inside the fixed width, so the visible card is narrower than the width
        // value: 300dp minus 2×16dp leaves 268dp, and 600dp minus 2×32dp leaves 536dp.
        Card(
            modifier = Modifier
                .width(if(isLargeScreen)  600.dp else 300.dp)
                .padding(if(isLargeScreen)  32.dp else 16.dp),
            shape = RoundedCornerShape(0.dp), // Custom shape for the dialog
            elevation = 8.dp // Elevation to give a shadow effect
        ) {
            Column(
                modifier = Modifier
                    .padding(if(isLargeScreen)  20.dp else 10.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // The text colour comes from a resource rather than the theme, so it does not
                // follow theme changes.
                Text(
                    text = "Please choose your answer",
                    modifier = Modifier.padding(bottom =  if(isLargeScreen) 28.dp else 14.dp),
                    color = colorResource(id = R.color.black_color),
                    textAlign = TextAlign.Center, style = MaterialTheme.typography.body1.copy(fontSize = if(isLargeScreen)  26.sp else 16.sp)
                )

                // onClick reuses onDismissRequest, so pressing OK behaves exactly like dismissing
                // the dialog; there is no separate confirm callback.
                Button(
                    onClick = onDismissRequest,
                    modifier = Modifier
                        .width(if(isLargeScreen)  120.dp else 70.dp)
                        .height(if(isLargeScreen)  67.dp else 37.dp), shape = RoundedCornerShape(0.dp),
                    colors = ButtonDefaults.buttonColors(
                        mDefaultColor
                    )
                ) {
                    // The label is always white, so its contrast depends on the mDefaultColor the
                    // caller passes.
                    Text(
                        text = "OK", color = Color.White, style = MaterialTheme.typography.h6.copy(fontSize = if(isLargeScreen)  24.sp else 14.sp)
                    )

                }
            }
        }
    }
}
