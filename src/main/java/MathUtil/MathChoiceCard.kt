/*
 * Renders one answer option of a math question as a clickable Material3 card. The card's fill,
 * border and text colors depend on selection, correctness, preview mode and a switch flag. It
 * lists the assets under the given path, finds the entry whose path contains the option's first
 * image url, and loads it as a bitmap. It then shows either the option's HTML text flattened to
 * plain text, or that image. Card size comes from the screen's dp dimensions, orientation, a
 * large-screen test and whether the type is "individual". The laid-out height is reported through
 * onHeightMeasured, and a positive heightPx adds an extra height modifier.
 */
package MathUtil

import VelleLor.Option

import android.content.res.Configuration

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.meltalio.mathscore.R

/**
 * Only type "linear" draws the order character, and only type "individual" gets the individual
 * sizing and color branches. Every other type is treated as a group card.
 */
@Composable
fun MathChoiceCard(option: Option, order: Char, isHighlighted: Boolean, isPreviewMode : Boolean = false, isCorrectChoice : Boolean = false, onClick: () -> Unit, mPath:String, type:String, isSwitchChecked: Boolean,heightPx: Int,onHeightMeasured: (Int) -> Unit) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp // in dp
    val screenHeightDp = configuration.screenHeightDp // in dp
    // Both dimensions must exceed 600 dp, so for example a 640x360 dp screen in landscape counts
    // as small.
    val largeScreen = screenHeightDp > 600 && screenWidthDp > 600
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    var isIndividual = type == "individual"

    // The remember lambda has no keys, so the asset list is built once and kept across
    // recomposition and saved state even if mPath later changes.
    val  groupImagePath = rememberSaveable {
        MathGetImageFromAssets(context,"$mPath/assets/math/") }
    var bitmapPath = ""
    if(groupImagePath.isNotEmpty())
    {
        // This local mPath shadows the parameter and holds the url of the option's first image, or
        // an empty string when there is none.
        var mPath = option.image?.firstOrNull()?.url.orEmpty()
        // The first listed asset whose path contains the url as a substring is used; when nothing
        // matches, bitmapPath stays empty.
        bitmapPath =  groupImagePath.firstOrNull { it.contains(mPath) }?.orEmpty() ?: ""
    }

    // Loading runs only when a path was found; otherwise imageBitmap is null, and both image
    // branches below check for that.
    val imageBitmap = bitmapPath.takeIf { it.isNotEmpty() }?.let {
        MathLoadImageFromAssets(context, it)
    }

    // Branches are tested top to bottom and the first match wins. With the switch off, a selected
    // option is always correct or incorrect colored, whatever the type or preview mode. With the
    // switch on, individual cards fall to the preview and highlight checks, and group cards fall
    // to preview, highlight, then not answered. Example: switch on, group, preview, highlighted,
    // neither selected nor correct gives the light blue color.
    val fillColor = if(option.selected && isCorrectChoice  && isSwitchChecked != true)
        colorResource(R.color.Math_option_correct_color)
        else  if(option.selected && isSwitchChecked != true)
            colorResource(R.color.Math_option_incorrect_color)
            else if(isIndividual && isPreviewMode == true && option.selected && isCorrectChoice)
                colorResource(R.color.Math_option_correct_color) // individual current answer
            else if(isIndividual && isPreviewMode == true && option.selected)
                colorResource(R.color.Math_option_incorrect_color) // individual preview answer
            else if (isIndividual && isCorrectChoice && isPreviewMode == true)
                colorResource(R.color.Math_option_correct_color) //individual correct answer
            else if (isIndividual && isHighlighted)
                colorResource(R.color.Math_option_selected_blue_color) //individual selected.
            else if (isIndividual && isHighlighted == false)
                Color.White
            else if (isPreviewMode && isCorrectChoice)
                colorResource(R.color.Math_option_correct_color) // group preview correct answer
            else if (isPreviewMode && option.selected)
                colorResource(R.color.Math_option_incorrect_color) // group preview incorrect answer
         else if(isHighlighted)
            colorResource(R.color.Math_option_selected_light_blue_color) //group current answer
            else colorResource(R.color.Math_option_not_answered_color)
    // Same order as fillColor but without an individual highlighted case. A highlighted individual
    // card therefore reaches the later isHighlighted branch and gets the same blue as its fill,
    // and an unhighlighted one gets a white border.
    val borderColor = if(option.selected && isCorrectChoice == true && isSwitchChecked != true)
        colorResource(R.color.Math_option_correct_color)
        else if(option.selected && isSwitchChecked != true)
        colorResource(R.color.Math_option_incorrect_color)
        else if(isIndividual && isPreviewMode == true && option.selected && isCorrectChoice)
            colorResource(R.color.Math_option_correct_color)
        else if(isIndividual && isPreviewMode == true && option.selected)
            colorResource(R.color.Math_option_incorrect_color)
        else if (isIndividual && isCorrectChoice && isPreviewMode == true)
            colorResource(R.color.Math_option_correct_color)
         else  if (isIndividual && isHighlighted == false)
            Color.White
            else if (isPreviewMode && isCorrectChoice)
                colorResource(R.color.Math_option_correct_color) // group preview correct answer
            else if (isPreviewMode && option.selected)
                colorResource(R.color.Math_option_incorrect_color) // group preview incorrect answer
        else  if(isHighlighted)
        colorResource(R.color.Math_option_selected_blue_color)
        else colorResource(R.color.Math_option_not_answered_color)
    val size : Dp
    val heightAdjustment : Dp
    // Pixel metrics divided by density give the screen size in dp; width and height swap when the
    // device rotates.
    val displayMetrics = context.resources.displayMetrics
    val screenWidth = displayMetrics.widthPixels
    val screenHeight = displayMetrics.heightPixels
    val density = LocalDensity.current.density
    val sWidth = (screenWidth / density).dp
    val sHeight = (screenHeight / density).dp

    // Example for a group card on a 360x800 dp portrait phone: the divisor is 3.8, so size is
    // 360/3.8, about 94.7 dp. heightAdjustment is 800/3.8, about 210.5 dp, and cardSide is (94.7 -
    // 40) * 0.95, about 52 dp.
    if (isLandscape) {
        val sizePercentage =  if(isIndividual)  if(largeScreen )2.2f else 1.7f else if(largeScreen )5.6f else 4f
        size = minOf(sWidth, sHeight)  / sizePercentage
        // Individual cards base their height on the shorter screen side, group cards on the longer
        // one.
        val heightDp = if(isIndividual)minOf(sWidth, sHeight) else   maxOf(sWidth, sHeight)
        heightAdjustment = heightDp / sizePercentage
    } else {
        val sizePercentage =  if(isIndividual)  if(largeScreen )2f else 1.7f else if(largeScreen )6f else 3.8f
        size = minOf(sWidth, sHeight) / sizePercentage
        // In portrait, large screens also use the shorter side, so their group cards are limited
        // by width as well as height.
        val sizePercentageForH =  if(isIndividual || largeScreen) minOf(sWidth, sHeight) else maxOf(sWidth, sHeight)
        heightAdjustment = sizePercentageForH / sizePercentage
    }
    val borderSize = 40.dp
    // The smaller of the two sizes loses a fixed 40 dp and is then scaled by 0.95 to give the card
    // height.
    val cardSide = ((minOf(size,heightAdjustment) - borderSize) * 0.95f)

    val horizontalPadding = when {
        isIndividual -> 6.dp
        largeScreen -> 4.dp
        else -> 8.dp
    }
    val verticalPadding = if (largeScreen ) 4.dp else 2.dp
    val modifier = Modifier.padding(horizontal = horizontalPadding, vertical = verticalPadding).height(cardSide)

    // The source is remembered so it survives recomposition, and indication = null removes the
    // press ripple from the click.
    val interactionSource = remember { MutableInteractionSource() }
    val modifier4 =  modifier.clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = { onClick() })

    // heightPx is converted from pixels to dp with the current density; zero or a negative value
    // adds no modifier.
    val modifier5= modifier4.then(if (heightPx > 0) Modifier.height(with(LocalDensity.current) { heightPx.toDp() })
    else Modifier)

    Card(
        modifier =
            modifier5.onGloballyPositioned{ coordinates ->
                onHeightMeasured(coordinates.size.height) }.border(
                width = if(largeScreen) 4.dp else 2.dp,
                color = borderColor,
                shape = RoundedCornerShape(if(isIndividual)8.dp else 0.dp)
            ),
        shape = RoundedCornerShape(if(isIndividual)8.dp else 0.dp),
        colors = CardDefaults.cardColors( containerColor = fillColor),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 2.dp),
        border = null
    ) {
        // Inner padding is 8 dp on large screens, 5 dp for small individual cards and 4 dp for
        // small group cards.
        val paddingSize = if (isIndividual && largeScreen) 8.dp
        else if (isIndividual) 5.dp
        else if (largeScreen) 8.dp
        else 4.dp
        Row(
            modifier = Modifier.fillMaxSize() .padding(paddingSize),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val fontSize = if(largeScreen) 30.sp else 20.sp
            val fontWeight = FontWeight.Bold
            val textPadding = if(largeScreen) 20.dp else 10.dp
            // With the switch off, any selected option gets white text because its fill is the
            // correct or incorrect color. With the switch on, only preview-mode correct or
            // selected options get white text.
            val textColor = if(isSwitchChecked != true)
                       if(isCorrectChoice && isPreviewMode == true){  Color.White }
                        else if(option.selected && isPreviewMode == true){  Color.White }
                        else if(option.selected){  Color.White }
                        else colorResource(R.color.Math_text_color)
                    else if(isCorrectChoice && isPreviewMode == true){  Color.White }
                        else if(option.selected && isPreviewMode == true){  Color.White }
            else colorResource(R.color.Math_text_color)

              // The order character is drawn before the content only for the "linear" type.
              if(type == "linear"){
                 Text(
                    text = order.toString(),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = fontSize,
                        fontWeight = fontWeight
                    ),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = textPadding),
                    color = textColor
                    )
                    }

         // Text takes precedence, so an option with both text and image shows only the text here.
         // The HTML is parsed and turned into a plain string, so tags are dropped along with any
         // formatting.
         if(option.text.content.isNotEmpty())
         {
             Text(
                 text = HtmlCompat.fromHtml(option.text.content,HtmlCompat.FROM_HTML_MODE_COMPACT).toString(),
                 style = MaterialTheme.typography.bodyMedium.copy(
                     fontSize =  if (largeScreen) 30.sp else 16.sp,
                     lineHeight =  if (largeScreen) 30.sp  else 16.sp
                 ),
                 textAlign = TextAlign.Start,
                 color = textColor
             )
         }
            else if (!option.image.isNullOrEmpty() && imageBitmap != null)
            {
                // FillBounds stretches the bitmap to the full row size, ignoring its aspect ratio.
                Box( modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center)
                    {
                    Image(
                        bitmap = imageBitmap.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.FillBounds
                    )
                }
            }

        }
        // A Card's content lays its children out in a column, so this Column comes after the Row.
        // It draws the loaded image again only for individual cards in landscape.
        if(isIndividual && isLandscape)
        {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment  = Alignment.CenterHorizontally, modifier =
                Modifier.fillMaxSize() .padding(paddingSize)) {
                 if (!option.image.isNullOrEmpty()&& imageBitmap != null)
                 {
                     Box( modifier = Modifier.fillMaxSize(),
                         contentAlignment = Alignment.Center) {
                         Image(
                             bitmap = imageBitmap.asImageBitmap(),
                             contentDescription = null,
                             modifier = Modifier.fillMaxSize(),
                             contentScale = ContentScale.FillBounds
                         )
                     }
                 }
            }
        }
    }

 }
