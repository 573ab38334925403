/*
 * Draws one carousel page as two equal halves: a circular cropped image on the left and a centred
 * title with an optional button on the right. The page index picks a banner from the observed
 * list, and each half reads only that one entry. The image is loaded through a classic ImageView
 * hosted in Compose, and its load callback clears a loading flag that the caller also holds. A
 * button click always logs a carousel analytics event first, then opens a sign-in or subscription
 * screen picked by the banner's screen value and the assembler's switches.
 */
package fragments.JetPackCompose

import Assemblers.Assemble
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import maneger.FirebaseAnalyticsManager
import model.HomePagerModel
import utils.compose.ComposeGlideUtil

@Composable
fun PagerScope.HomeReadScreenPageContent(
    page: Int,
    banners: State<List<HomePagerModel>>,
    defaultColor: Color,
    context: Context,
    imageLoading: MutableState<Boolean>,
    appAssembler: Assemble?
) {
    // getOrNull means an index past the list's end gives null instead of throwing. The page then
    // shows an empty title and no button, and the image load is given a null source.
    val item = banners.value.getOrNull(page)

    Row(modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {

        // Left half - image in circle
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(5.dp),
            contentAlignment = Alignment.Center
        ) {
            // The 140dp box carries a 2dp ring in the theme colour at 20% alpha. The image fills
            // the box and is clipped to the same circle, so it sits inside the ring.
            Box( modifier = Modifier
                .size(140.dp)
                .border(width = 2.dp,color = defaultColor.copy(0.2f), shape = CircleShape),
                contentAlignment = Alignment.Center) {
                // The ImageView is created once, in factory. The update block runs after factory
                // and again when the view is recomposed, so the image load is repeated then.
                AndroidView(
                    modifier = Modifier.matchParentSize().clip(CircleShape),
                    factory = { ctx ->
                        ImageView(ctx).apply {
                            scaleType = ImageView.ScaleType.CENTER_CROP
                        }
                    },
                    update = { imageView ->
                        ComposeGlideUtil.loadImage(context, imageView, item?.image) {
                            // Whenever ComposeGlideUtil invokes this callback, the caller's shared
                            // flag is set to false.
                            imageLoading.value = false
                        }
                    }
                )
            }
        }

        // Right half - title & button
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only the two-character sequence backslash-n is turned into a real line break. For
            // example, the title "Read\nmore" with a literal backslash shows as two lines.
            Text(
                text = (item?.title ?: "").replace("\\n", "\n"),
                color = Color.White,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(8.dp))

            // A null item or a null button text both make isNullOrEmpty true. An empty label does
            // too, so in all of these cases no button is drawn.
            if (!item?.button.isNullOrEmpty()) {
                Button(
                    onClick = {
                        FirebaseAnalyticsManager.updateCarousel(context)

                        item?.screen?.let { screen ->
                            when {
                                // Screen values are compared without regard to case. A value that
                                // matches neither branch still logs the analytics event but opens
                                // nothing.
                                screen.equals("singin", ignoreCase = true) -> {
                                    // With no assembler, the chain yields null and return@Button
                                    // leaves the click handler without starting any activity.
                                    val intent = appAssembler?.let { assembler ->
                                        if (assembler.isCustomLoginEnable)
                                            assembler.customFireBaseActivity
                                        else assembler.fireBaseLoginActivity
                                    } ?: return@Button

                                    // Starting an activity from a context that is not an Activity
                                    // needs FLAG_ACTIVITY_NEW_TASK. An Activity context starts the
                                    // screen in its own task.
                                    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    context.startActivity(intent)
                                }

                                screen.equals("subscription", ignoreCase = true) -> {
                                    // Same pattern as sign-in: isNewSubscriptionEnable chooses
                                    // between the two subscription intents, and a null assembler
                                    // ends the handler.
                                    val intent = appAssembler?.let { assembler ->
                                        if (assembler.isNewSubscriptionEnable)
                                            assembler.newSubscriptionActivity
                                        else assembler.subscriptionActivity
                                    } ?: return@Button

                                    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    context.startActivity(intent)
                                }
                            }
                        }
                    },
                    modifier = Modifier
                        .width(80.dp)
                        .height(24.dp),
                    shape = RoundedCornerShape(18.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = defaultColor,
                        contentColor = Color.White
                    ),
                    border = BorderStroke(1.dp, Color.White),
                    contentPadding = PaddingValues(0.dp),
                ) {
                    // The label repeats the button text that was just checked, so the empty
                    // fallback only guards the nullable type.
                    Text(text = item?.button ?: "")
                }
            }
        }
    }
}
