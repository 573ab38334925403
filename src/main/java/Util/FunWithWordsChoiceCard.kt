/*
 * Renders one answer option as a tappable card whose padding, border, corner radius and font size
 * follow the screen size and the card's own height. The caller owns the selection state. A tap is
 * accepted only while the card is neither disabled nor selected. It first passes the option's
 * joined text to onChoiceSelected, then calls onCorrect for id 1 or onIncorrect for any other id.
 * Once selected, the card drops its border and fills with the correct colour (id 1) or the
 * incorrect colour (id 0), with white text.
 */
package Util

import WelsaRen.Option
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.meltalio.funwithwordsscore.R

@Composable
fun ChoiceCard(
    choice: Option,
    isSelected: Boolean,
    onChoiceSelected: (String) -> Unit,
    isDisabled: Boolean,
    height: Dp,
    borderColor: Color,
    onCorrect:()->Unit,
    onIncorrect:()->Unit
){
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp
    val screenHeightDp = configuration.screenHeightDp
    // A screen counts as a tablet only when both dimensions exceed 600dp: 800x1280 qualifies, but
    // 400x900 does not.
    val isTablet = screenHeightDp > 600 && screenWidthDp > 600
    // The fill colour changes only after selection. A selected option whose id is neither 0 nor 1
    // stays white.
    val backgroundColor = when {
        isSelected && choice.id==0  -> colorResource(R.color.Fun_With_Words_incorrect_color)
        isSelected && choice.id==1  -> colorResource(R.color.Fun_With_Words_correct_color)
        else -> {
            Color.White
        }
    }
    val cardModifier : Modifier = Modifier
        .padding(if (isTablet) 8.dp else 4.dp)
        .fillMaxWidth()
        .height(height)

    // The interaction source is remembered so it survives recomposition. Passing a null indication
    // below removes the press ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // The border is drawn only while the card is unselected. It is 4dp when the width is at least
    // 450dp and the height at least 600dp, otherwise 2dp, which is a different cut-off from
    // isTablet.
    Card(
        modifier = cardModifier
            .clickable(
                interactionSource = interactionSource,
                indication= null,
                enabled = !isDisabled && !isSelected,
                onClick = {
                    if (!isDisabled && !isSelected) {
                        // Handle choice selection
                        onChoiceSelected(choice.text.joinToString(" ") { it.value })
                        // Every id other than 1 goes to onIncorrect, not only 0. onChoiceSelected
                        // always runs before either callback.
                        if (choice.id == 1) {
                            // Handle correct answer
                            onCorrect()
                        } else {
                            // Handle incorrect answer
                            onIncorrect()
                        }
                    }
                }
            )
            .let { if (!isSelected) it.border(
                width = if (screenWidthDp >= 450 && screenHeightDp >= 600) 4.dp else 2.dp,
                color = borderColor,
                shape = RoundedCornerShape(if (isTablet) 10.dp else 6.dp)
            ) else it } ,
        colors = CardDefaults.cardColors(
            containerColor = backgroundColor
        ),
        shape = RoundedCornerShape(if (isTablet) 10.dp else 6.dp),

        ) {
        BoxWithConstraints(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {

            // The font size steps with the card's measured height: a 50dp card gets 18sp, a 150dp
            // card 28sp, and anything 200dp or taller drops back to 26sp.
            val textSizeLevel = when {
                maxHeight < 30.dp -> 12.sp
                maxHeight < 40.dp -> 16.sp
                maxHeight < 60.dp -> 18.sp
                maxHeight < 80.dp -> 20.sp
                maxHeight < 100.dp -> 22.sp
                maxHeight < 200.dp -> 28.sp
                else -> 26.sp
            }
            // The displayed text is built the same way as the string sent to onChoiceSelected:
            // part values joined by spaces. That string is then parsed as HTML and flattened, so
            // tags disappear and entities are decoded.
            val option = choice.text.joinToString(" ") { it.value }
            val choiceS = HtmlCompat.fromHtml(option, HtmlCompat.FROM_HTML_MODE_COMPACT).toString()
            // Both selected outcomes use white text over the coloured fill. Unselected cards use
            // dark gray on white.
            val textColor = when {
                isSelected && choice.id == 1 -> Color.White
                isSelected && choice.id == 0 -> Color.White
                else -> Color.DarkGray
            }

            Text(
                text = choiceS,
                color = textColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = textSizeLevel
                )
            )

        }
    }
}
