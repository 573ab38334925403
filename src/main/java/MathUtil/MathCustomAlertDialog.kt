/*
 * Shows a modal prompt asking the user to choose an answer, with one OK button that closes it. The
 * OK button and the dialog's own dismissal (back press or tap outside) call the same
 * onDismissRequest, so the caller owns visibility and must clear whatever state shows the dialog.
 * isLargeScreen switches every size between a large and a compact set: card width, padding, text
 * sizes and button size. mDefaultColor tints only the button background.
 */
package MathUtil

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
import com.meltalio.mathscore.R

@Composable
fun MathCustomAlertDialog(onDismissRequest: () -> Unit,mDefaultColor:Color,isLargeScreen:Boolean) {
    Dialog(onDismissRequest = onDismissRequest) {
        // Padding is applied after the fixed width, so it eats into that width; for example, 300dp
        // minus 16dp on each side leaves 268dp of content on small screens. The corners are
        // square, like the button's.
        Card(
            modifier = Modifier
                .width(if (isLargeScreen) 600.dp else 300.dp)
                .padding(if (isLargeScreen) 32.dp else 16.dp),
            shape = RoundedCornerShape(0.dp),
            elevation = 8.dp
        ) {
            // Centres the prompt and the button horizontally. The inner padding is 10dp on small
            // screens and 20dp on large ones.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(if (isLargeScreen) 20.dp else 10.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // The text colour comes from a colour resource, not from the MaterialTheme
                // colours.
                Text(
                    "Please choose your answer",
                    modifier = Modifier.padding(bottom =if (isLargeScreen) 28.dp else 14.dp),
                    color = colorResource(id = R.color.black_color),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1.copy(
                        fontSize = if (isLargeScreen) 26.sp else 16.sp // Custom size for this text
                    )
                )
                // The button has a fixed width and height, roughly 1.7 to 1.8 times larger in the
                // large layout (120x67dp versus 70x37dp).
                Button(
                    onClick = onDismissRequest,
                    modifier = Modifier.width(if (isLargeScreen) 120.dp else 70.dp).height(if (isLargeScreen) 67.dp else 37.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = mDefaultColor
                    ),
                    shape = RoundedCornerShape(0.dp)
                ) {
                    // The label is white whatever mDefaultColor is.
                    Text("OK",
                        color = Color.White,
                        style = MaterialTheme.typography.h6.copy(
                            fontSize = if (isLargeScreen) 24.sp else 14.sp // Custom size for this text
                        ),
                    )
                }
            }
        }
    }
}
