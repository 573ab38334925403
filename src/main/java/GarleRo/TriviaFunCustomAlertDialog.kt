/*
 * Shows a modal dialog that prompts the user to choose an answer and offers a single OK button.
 * The isLargeScreen flag selects between two fixed size sets for every dimension and font.
 * mDefaultColor sets only the button background. The dialog keeps no visibility state of its own.
 */
package GarleRo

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
import com.meltalio.triviafuncore.R

/**
 * The caller owns visibility and must stop composing this when onDismissRequest fires. Both an
 * outside tap or back press and the OK button invoke it.
 */
@Composable
fun TriviaFunCustomAlertDialog(
    onDismissRequest: () -> Unit,
    mDefaultColor: Color,
    isLargeScreen: Boolean
) {
    // Dialog draws in its own window above the calling screen, so surrounding layout does not
    // constrain it.
    Dialog(
        onDismissRequest = onDismissRequest
    ) {
        // Large screens double every size here, for example width 300dp becomes 600dp and padding
        // 16dp becomes 32dp. The zero corner radius gives square corners.
        Card(
            modifier = Modifier
                .width(if (isLargeScreen) 600.dp else 300.dp)
                .padding(if (isLargeScreen) 32.dp else 16.dp),
            shape = RoundedCornerShape(0.dp),
            elevation = 8.dp
        ) {
            Column(
                modifier = Modifier
                    .padding(if (isLargeScreen) 20.dp else 10.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally

            ) {
                // The prompt is a fixed literal, and its color comes from the black_color resource
                // rather than the theme.
                Text(
                    text = "Please choose your answer",
                    modifier = Modifier.padding(bottom = if (isLargeScreen) 28.dp else 14.dp),
                    color = colorResource(R.color.black_color),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1.copy(
                        fontSize = if (isLargeScreen) 26.sp else 16.sp
                    )
                )
                // OK reuses onDismissRequest, so the caller cannot tell confirming from
                // dismissing. The button is 70x37dp, or 120x67dp on large screens.
                Button(
                    onClick = onDismissRequest,
                    modifier = Modifier
                        .width(if (isLargeScreen) 120.dp else 70.dp)
                        .height(if (isLargeScreen) 67.dp else 37.dp),
                    shape = RoundedCornerShape(0.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = mDefaultColor
                    ),
                ) {
                    // The label stays white whatever mDefaultColor is, and its h6 size is
                    // overridden to 14sp or 24sp.
                    Text(
                        text = "OK",
                        color = Color.White,
                        style = MaterialTheme.typography.h6.copy(
                            fontSize = if (isLargeScreen) 24.sp else 14.sp
                        )
                    )
                }
            }
        }
    }
}
