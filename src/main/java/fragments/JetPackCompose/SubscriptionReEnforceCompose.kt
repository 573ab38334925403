/*
 * Draws a full-screen composable with a header and close icon, a looping Lottie animation, a
 * message, a checklist of items and two bottom buttons, all filled from a single read of the
 * `subscription_reenforce` node in Firebase Realtime Database. The fetched strings go into
 * saveable state holders, and whichever layout is on screen reads them, so a late reply simply
 * recomposes the screen with new text. Orientation picks the layout: a stacked Column in portrait,
 * or a ConstraintLayout in landscape. The small and large size flags pick every font size, icon
 * size and padding, and the caller supplies both actions through `onClose` and `onMyList`.
 */
package fragments.JetPackCompose

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.meltalio.core.R

/**
 * Preview with no-op callbacks, so tapping the close icon or either button does nothing here;
 * before any data arrives, the header and message are empty and the buttons show their default
 * labels.
 */
@Preview(showBackground = true, device = "id:pixel_4")
@Composable
fun SubscriptionReEnforcePortraitPreview() {
    SubscriptionReEnforceCompose(
        onClose = {},
        onMyList = {}
    )
}

/**
 * Builds the screen from the current configuration and the remote text, calling `onClose` from the
 * close icon and the second button, and `onMyList` from the first button only.
 */
@Composable
fun SubscriptionReEnforceCompose(
    onClose: () -> Unit,
    onMyList: () -> Unit
) {
    // Configuration is read during composition, so a rotation or resize recomposes the screen with
    // new size flags and may switch layouts.
    val config = LocalConfiguration.current
    val screenWidthDp = config.screenWidthDp.dp
    val screenHeightDp = config.screenHeightDp.dp
    // Small if either side is short, for example a 360 x 640 dp screen: 360 <= 370, so the flag is
    // set and the header uses 16sp.
    val isSmallDevice = screenWidthDp <= 370.dp || screenHeightDp <= 320.dp
    // Large needs both sides at least 600 dp, so it can never hold together with the small flag.
    // Every `if (isLargeScreen) … else if (isSmallDevice) …` chain therefore picks exactly one of
    // three sizes, and a 700 x 900 dp screen takes the large branch.
    val isLargeScreen = screenHeightDp >= 600.dp && screenWidthDp >= 600.dp
    val isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE

    // States
    val headerText = rememberSaveable { mutableStateOf("") }
    // Saveable holders keep the fetched text if the host is recreated, so the last values show
    // while the read below runs again. The two button labels start with defaults and change only
    // if the database supplies replacements.
    val messageText = rememberSaveable { mutableStateOf("") }
    val buttonText1 = rememberSaveable { mutableStateOf("GO TO MY LIST") }
    val buttonText2 = rememberSaveable { mutableStateOf("EXPLORE MORE") }
    val lottieUrl = rememberSaveable { mutableStateOf("") }
    // A plain List of strings needs an explicit saver: `save` hands the list over as the saved
    // list, and `restore` copies it back into a List.
    val itemList = rememberSaveable(
        stateSaver = listSaver<List<String>, String>(
            save = { it },
            restore = { it.toList() }
        )
    ) { mutableStateOf(listOf<String>()) }


    // Firebase
    LaunchedEffect(Unit) {
        // `LaunchedEffect(Unit)` starts this read once each time the composable enters
        // composition, not on every recomposition.
        val db = FirebaseDatabase.getInstance()
        // The single-value listener gets one snapshot and is then detached, so later edits in the
        // database do not reach an open screen.
        db.reference.child("subscription_reenforce").addListenerForSingleValueEvent(
            object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // Each field is written only when its child holds a non-null value, so a
                    // missing key leaves the current text, for example the default "GO TO MY LIST"
                    // when `button1` is absent.
                    snapshot.child("headerText").getValue(String::class.java)?.let { headerText.value = it }
                    snapshot.child("messageText").getValue(String::class.java)?.let { messageText.value = it }
                    snapshot.child("button1").getValue(String::class.java)?.let { buttonText1.value = it }
                    snapshot.child("button2").getValue(String::class.java)?.let { buttonText2.value = it }
                    snapshot.child("lottieUrl").getValue(String::class.java)?.let { lottieUrl.value = it }
                    // Items are read as the node's children in snapshot order. Values that read as
                    // null are dropped by `mapNotNull`.
                    val items = snapshot.child("items")
                    // The list is replaced only when the `items` node exists. If it is absent, the
                    // previous or restored list stays and no check rows appear on a fresh screen.
                    if (items.exists()) {
                        itemList.value = items.children.mapNotNull { it.getValue(String::class.java) }
                    }
                }

                // A cancelled read changes no state, so the screen keeps the empty header and
                // message and the default button labels.
                override fun onCancelled(error: DatabaseError) {
                }
            }
        )
    }

    // Portrait and any non-landscape orientation use the stacked Column; landscape uses the
    // ConstraintLayout branch below.
    if (!isLandscape) {
        Surface(color = colorResource(R.color.filter_white)) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                //Header view
                Box(modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center) {

                    // The header is centered across the full width and limited to one line. The
                    // close button is drawn in the same Box at the end, so long header text can
                    // run under the icon.
                    Text(
                        text = headerText.value,
                        fontSize = if (isLargeScreen) 30.sp else if (isSmallDevice) 16.sp else 20.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        color = colorResource(R.color.text_default),
                        maxLines = 1
                    )

                    // The close icon runs the same `onClose` as the second bottom button.
                    IconButton(onClick = { onClose() },
                        modifier = Modifier.align(
                            Alignment.CenterEnd
                        )) {
                        Icon(
                            imageVector = Icons.Filled.Close,
                            contentDescription = "Close",
                            modifier = Modifier.size(
                                if (isLargeScreen) 32.dp else if (isSmallDevice) 20.dp else 24.dp
                            ),
                            tint = colorResource(R.color.text_default)
                        )
                    }
                }

                // A non-blank URL loads the animation from the network; otherwise the bundled raw
                // resource is used. When the URL arrives after the fetch, the spec changes and a
                // new composition is loaded in its place.
                val composition by rememberLottieComposition(
                    if (lottieUrl.value.isNotBlank()) {
                        LottieCompositionSpec.Url(lottieUrl.value)
                    } else {
                        LottieCompositionSpec.RawRes(R.raw.clap)
                    }
                )

                // The composition is null until loading finishes, so the animation area stays
                // blank at that size until then.
                LottieAnimation(
                    composition = composition,
                    iterations = LottieConstants.IterateForever,
                    modifier = Modifier.size(if (isLargeScreen || !isSmallDevice) 200.dp else 150.dp)
                )

                Spacer(modifier = Modifier.height(if (isLargeScreen) 16.dp else 8.dp))

                // The message wraps freely, and its side padding is 4, 8 or 16 dp by size class.
                Text(
                    text = messageText.value,
                    modifier = Modifier.padding(
                        horizontal = if (isLargeScreen) 16.dp else if (isSmallDevice) 4.dp else 8.dp
                    ),
                    color = colorResource(R.color.text_default),
                    fontSize = if (isLargeScreen) 26.sp else if (isSmallDevice) 12.sp else 16.sp,
                    textAlign = TextAlign.Center
                )

                //List of items
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This column has `weight(1f)`, so it takes all the height left between the
                    // message and the button row and centers the check rows vertically inside it.
                    // With an empty list it is just blank space that still pushes the buttons to
                    // the bottom.
                    itemList.value.forEach { item ->
                        Row(
                            modifier = Modifier
                                .wrapContentWidth()
                                .padding(vertical = if (isLargeScreen) 8.dp else 4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center
                        ) {
                            // The green check icon is purely decorative, so it carries no content
                            // description.
                            Icon(
                                painter = painterResource(R.drawable.check_circle_outline),
                                contentDescription = null,
                                modifier = Modifier.size(
                                    if (isLargeScreen) 48.dp else if (isSmallDevice) 20.dp else 24.dp
                                ),
                                tint = colorResource(R.color.txt_green)
                            )
                            // The gap between icon and item text follows the same small, medium
                            // and large steps: 4, 6 and 12 dp.
                            Spacer(
                                modifier = Modifier.width(
                                    if (isLargeScreen) 12.dp else if (isSmallDevice) 4.dp else 6.dp
                                )
                            )
                            Text(
                                text = item,
                                color = colorResource(R.color.text_default),
                                fontSize = if (isLargeScreen) 26.sp else if (isSmallDevice) 12.sp else 16.sp
                            )
                        }
                    }
                }

                //Bottom buttons
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(if (isLargeScreen) 65.dp else 55.dp)
                ) {
                    // Both buttons have weight 1, so each gets half the width. The padding comes
                    // before the background, so each colored area is inset and a 2 dp gap (4 dp on
                    // large screens) shows between them.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .padding(end = if (isLargeScreen) 2.dp else 1.dp)
                            .background(colorResource(R.color.colorPrimary))
                            .clickable {
                                onMyList()
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = buttonText1.value,
                            color = Color.White,
                            fontSize = if (isLargeScreen) 30.sp else if (isSmallDevice) 16.sp else 20.sp
                        )
                    }
                    // Despite its label, the second button runs `onClose`, the same action as the
                    // header's close icon.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .padding(start = if (isLargeScreen) 2.dp else 1.dp)
                            .background(colorResource(R.color.colorPrimary))
                            .clickable {
                                onClose()
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = buttonText2.value,
                            color = Color.White,
                            fontSize = if (isLargeScreen) 30.sp else if (isSmallDevice) 16.sp else 20.sp
                        )
                    }
                }
            }
        }
    }
    else{
        //constraint layout[Begin]
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            // Three references anchor the landscape pieces: the animation card, the item list and
            // the bottom button row.
            val (card, text, bottom) = createRefs()

            //CARD[Begin]
            Row(
                modifier = Modifier.constrainAs(card) {
                // The card spans from the parent top down to the button row's top and is centered
                // horizontally.
                top.linkTo(parent.top)
                // `this.bottom` names the card's own bottom anchor, while `bottom` alone is the
                // reference to the button row. Dropping `this.` would resolve to the wrong one.
                this.bottom.linkTo(bottom.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }, verticalAlignment = Alignment.Top) {

                //All views column wise[Begin]
                Column(
                    modifier = Modifier
                        .fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    //Header view
                    Box(modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center) {

                        //Text wrapped element of the header row
                        Text(
                            text = headerText.value,
                            fontSize = if (isLargeScreen) 30.sp else if (isSmallDevice) 16.sp else 20.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            color = colorResource(R.color.text_default),
                            maxLines = 1
                        )

                        //Close button aligned to end of the row
                        IconButton(onClick = { onClose() },
                            modifier = Modifier.align(
                                Alignment.CenterEnd
                            )) {
                            Icon(
                                imageVector = Icons.Filled.Close,
                                contentDescription = "Close",
                                modifier = Modifier.size(
                                    if (isLargeScreen) 32.dp else if (isSmallDevice) 20.dp else 24.dp
                                ),
                                tint = colorResource(R.color.text_default)
                            )
                        }
                    }

                    //Lottie animation part
                    val composition by rememberLottieComposition(
                        if (lottieUrl.value.isNotBlank()) {
                            LottieCompositionSpec.Url(lottieUrl.value)
                        } else {
                            LottieCompositionSpec.RawRes(R.raw.clap)
                        }
                    )

                    //Handling Lottie animation content
                    LottieAnimation(
                        composition = composition,
                        iterations = LottieConstants.IterateForever,
                        modifier = Modifier
                            .size(
                                when {
                                    isLargeScreen -> 200.dp
                                    isSmallDevice -> 150.dp
                                    else -> 200.dp
                                }
                            )
                    )

                    //Spacer between Lottie and text
                    Spacer(modifier = Modifier.height(if (isLargeScreen) 16.dp else 8.dp))

                    //Text for information content
                    Text(
                        text = messageText.value,
                        modifier = Modifier.padding(
                            horizontal = if (isLargeScreen) 16.dp else if (isSmallDevice) 4.dp else 8.dp
                        ),
                        color = colorResource(R.color.text_default),
                        fontSize = if (isLargeScreen) 26.sp else if (isSmallDevice) 12.sp else 16.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }

            //Constraint item for the text under the CARD[Begin]
            Column(
                modifier = Modifier
                    .constrainAs(text) {
                        // The item column uses the same constraints as the card, so both are
                        // centered in the same area above the buttons and drawn over one another
                        // rather than stacked.
                        top.linkTo(parent.top)
                        // Here too, `this.bottom` is the column's own anchor, linked to the top of
                        // the button row reference.
                        this.bottom.linkTo(bottom.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .fillMaxWidth()
                    .padding(
                        horizontal = when {
                            // Wide side padding keeps the check rows in a narrower central band:
                            // 200 dp on large screens, 80 dp on small ones and 100 dp otherwise.
                            isLargeScreen -> 200.dp
                            isSmallDevice -> 80.dp
                            else -> 100.dp //For medium size
                        }
                    )
                ,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                //Looping through the list elements to show them row wise
                itemList.value.forEach { item ->
                    Row(
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(vertical = if (isLargeScreen) 8.dp else 4.dp)
                        ,
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        //Icon before the text list
                        Icon(
                            painter = painterResource(R.drawable.check_circle_outline),
                            contentDescription = null,
                            modifier = Modifier
                                .size(
                                    when {
                                        // The padding comes after `size`, so it is taken out of
                                        // the fixed box and nudges the drawn icon down by 2 or 4
                                        // dp toward the first text line.
                                        isLargeScreen -> 48.dp
                                        isSmallDevice -> 20.dp
                                        else -> 24.dp
                                    }
                                )
                                .padding(top = if (isLargeScreen) 4.dp else 2.dp),
                            tint = colorResource(R.color.txt_green)
                        )

                        //spacer to divide the icon and text
                        Spacer(
                            modifier = Modifier.width(
                                if (isLargeScreen) 12.dp else if (isSmallDevice) 4.dp else 6.dp
                            )
                        )

                        //Text
                        Text(
                            text = item,
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(R.color.text_default),
                            fontSize = if (isLargeScreen) 26.sp else if (isSmallDevice) 12.sp else 16.sp,
                            maxLines = Int.MAX_VALUE
                        )
                    }
                }
            }

            //Bottom button layout[Begin]
            Row(modifier = Modifier
                .constrainAs(bottom) {
                    // The button row is pinned to the parent's bottom edge. `fillToConstraints`
                    // stretches it between the start and end anchors so it spans the full width,
                    // just as `fillMaxWidth` does in portrait.
                    this.bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
                .height(
                    if (isLargeScreen) 65.dp else 55.dp
                ),
                verticalAlignment = Alignment.Top) {

                //first Button
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .padding(end = if (isLargeScreen) 2.dp else 1.dp)
                        .background(colorResource(R.color.colorPrimary))
                        .clickable {
                            // In landscape, as in portrait, only the first button reaches
                            // `onMyList`.
                            onMyList()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = buttonText1.value,
                        color = Color.White,
                        fontSize = if (isLargeScreen) 30.sp else if (isSmallDevice) 16.sp else 20.sp
                    )
                }

                //Second Button
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .padding(start = if (isLargeScreen) 2.dp else 1.dp)
                        .background(colorResource(R.color.colorPrimary))
                        .clickable {
                            // The second landscape button also closes the screen through
                            // `onClose`.
                            onClose()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = buttonText2.value,
                        color = Color.White,
                        fontSize = if (isLargeScreen) 30.sp else if (isSmallDevice) 16.sp else 20.sp
                    )
                }
            }//Bottom button layout[End]
        }
    }
}
