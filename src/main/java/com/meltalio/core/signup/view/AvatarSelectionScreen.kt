/*
 * Collects a child profile (avatar, name and age range) and passes it to onSave when the user taps
 * Next. The fields appear one after another: the name field shows once an avatar is set, the age
 * cards once the name is non-blank and the keyboard is closed, and Next once the age list has
 * loaded as well. Name, avatar, age title and chosen AgeBook are kept in rememberSaveable state,
 * so they survive recreation; the age list is read once from the Firebase node
 * "default_age_group_books" and is not saved. Avatars come back from a separate activity through
 * an activity-result launcher, and AvatarPicker and AgeCard draw the avatar circle and each age
 * option. On a phone in landscape the card lays avatar and name side by side with a scrolling row
 * of age cards; every other case stacks them and uses a two-column grid.
 */
package com.meltalio.core.signup.view

import Assemblers.Assembler
import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.geometry.Offset
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.meltalio.core.R
import model.AgeBook
import model.UiScale
import model.rememberUiScale
import model.primaryButtonModifier
import pref.UserPreference

/**
 * Opting into ExperimentalLayoutApi is what allows WindowInsets.isImeVisible to be read below.
 * onSave receives the resolved AgeBook, the name, the avatar URL and the age title, in that order.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AvatarSelectionScreen(
    isEditing: Boolean,
    skipPrefill: Boolean,
    onSave: (AgeBook, String, String?, String) -> Unit
) {
    val context = LocalContext.current
    val scale = rememberUiScale()

    // Read once when the composable enters composition, because remember has no keys. When not
    // editing, or when skipPrefill is true, this is null and every field starts empty.
    val existingDetail = remember {
        if (isEditing && !skipPrefill)
            UserPreference.getInstance(context).childDetail
        else null
    }

    // Flattens an AgeBook into a three-item list so rememberSaveable can store it in a Bundle. A
    // null title is saved as "" and null books as an empty ArrayList, so a restored AgeBook never
    // has these two fields null.
    val ageBookSaver = listSaver<AgeBook, Any>(
        save = { ageBook ->
            listOf(
                ageBook.title ?: "",
                ArrayList<String>(ageBook.books ?: emptyList()),
                ageBook.isSetected
            )
        },
        restore = { saved ->
            AgeBook().apply {
                // The casts depend on the exact index order used in save above; reordering one
                // side without the other throws ClassCastException on restore.
                title = saved[0] as String
                books = saved[1] as ArrayList<String>
                setSelected(saved[2] as Boolean)
            }
        }
    )

    // The prefilled name goes through the same capitalisation as typed input, so "emma" from
    // preferences shows as "Emma".
    var childName by rememberSaveable {
        mutableStateOf(capitalizeFirstLetter(existingDetail?.child_name ?: ""))
    }

    // Stays null until a prefilled avatar exists or the picker activity returns a URL.
    // AvatarPicker shows its "add" state while this is null.
    var selectedAvatar by rememberSaveable {
        mutableStateOf(existingDetail?.child_avatar)
    }

    // The age title string is the selection key compared with each AgeBook.title. An empty string
    // means nothing is chosen and keeps Next disabled.
    var selectedAge by rememberSaveable {
        mutableStateOf(existingDetail?.child_age ?: "")
    }

    // Plain remember, so this list is lost on activity recreation; the LaunchedEffect below runs
    // again when the composable re-enters composition and refills it.
    var ageBooks by remember {
        mutableStateOf<List<AgeBook>>(emptyList())
    }

    // Starts as an empty AgeBook. It is the fallback that onSave receives when no loaded book's
    // title equals selectedAge.
    var selectedAgeBook by rememberSaveable(stateSaver = ageBookSaver) {
        mutableStateOf(AgeBook())
    }

    // Read on each recomposition. Together with scale.isLandscape it decides which labels are
    // hidden and how tightly the layout is packed.
    val isKeyboardOpen = WindowInsets.isImeVisible

    // Watches layout changes of the activity window while the screen is shown
    DisposableEffect(Unit) {
        // The casts here and below require LocalContext to be an Activity; any other Context
        // throws ClassCastException.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            val rootView = (context as Activity).window.decorView
            rootView.getWindowVisibleDisplayFrame(rect)
        }
        (context as Activity).window.decorView.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // Removing the same listener instance on dispose keeps the window's view tree from holding
        // it after the screen leaves composition.
        onDispose {
            (context as Activity).window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    // Keyed on Unit, so it runs once per entry into composition. A single-value listener reads the
    // node once and does not push later database changes.
    LaunchedEffect(Unit) {
        val db = FirebaseDatabase.getInstance().reference
            .child("default_age_group_books")
        db.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Each child snapshot is deserialised to an AgeBook in the snapshot's child order;
                // mapNotNull drops children whose value comes back null. Assigning ageBooks
                // triggers recomposition, which shows the age cards.
                ageBooks = snapshot.children.mapNotNull {
                    it.getValue(AgeBook::class.java)
                }
            }

            // On a failed read ageBooks stays empty, so no age cards are drawn and the Next
            // button's ageBooks.isNotEmpty() condition is never met.
            override fun onCancelled(error: DatabaseError) {}
        })
    }

    // Only RESULT_OK with a non-empty "avatarImageUrl" extra replaces the avatar; a cancelled pick
    // or a missing extra keeps the previous selection.
    val avatarPickerLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val avatarUrl = result.data?.getStringExtra("avatarImageUrl")
            if (!avatarUrl.isNullOrEmpty()) {
                selectedAvatar = avatarUrl
            }
        }
    }

    // Gradient background inside the system-bar insets. A phone in landscape gets 16dp side
    // padding, plus 8dp top and bottom only while the keyboard is open; portrait and tablets use
    // scale.contentSpacing on every side.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        colorResource(id = R.color.gradientTop),
                        colorResource(id = R.color.gradientMiddle),
                        colorResource(id = R.color.gradientBottom)
                    ),
                    start = Offset(100f, 500f),
                    end = Offset(1000f, 2500f)
                )
            )
            .windowInsetsPadding(WindowInsets.systemBars)
            .padding(
                if (scale.isLandscape && !scale.isTabletOrFoldable) {
                    if (isKeyboardOpen) PaddingValues(
                        horizontal = 16.dp,
                        vertical = 8.dp
                    ) else PaddingValues(
                        horizontal = 16.dp,
                        vertical = 0.dp
                    )
                } else {
                    PaddingValues(scale.contentSpacing)
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        // The column scrolls and applies imePadding so the name field can move above the keyboard.
        // SpaceBetween pushes the title to the top and the button to the bottom; a landscape
        // screen with the keyboard open packs everything at the top instead.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .imePadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = if (scale.isLandscape && isKeyboardOpen)
                Arrangement.Top
            else
                Arrangement.SpaceBetween
        ) {
            // The title is hidden only on a phone in landscape with the keyboard open. The 4dp top
            // padding therefore applies only to a landscape tablet with the keyboard open.
            if (!isKeyboardOpen || !scale.isLandscape || scale.isTabletOrFoldable) {
                Text(
                    text = if (isEditing) "Edit Profile" else "Create Profile",
                    modifier = Modifier.padding(
                        top = if (scale.isLandscape && isKeyboardOpen) 4.dp else scale.contentSpacing
                    ),
                    color = Color.White,
                    fontSize = scale.titleFontSize,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium
                )
            }

            // weight(1f) lets the card's box fill the space between title and button. In landscape
            // with the keyboard open it wraps its content instead, to match the Top arrangement.
            Box(
                modifier = if (scale.isLandscape && isKeyboardOpen) {
                    Modifier.fillMaxWidth()
                } else {
                    Modifier
                        .weight(1f)
                        .fillMaxWidth()
                },
                contentAlignment = Alignment.Center
            ) {
                // Tablets and foldables get a fixed-width card; phones stretch it to the full
                // width.
                Card(
                    modifier = if (scale.isTabletOrFoldable) {
                        Modifier.width(scale.tabletPortraitButtonWidth)
                    } else {
                        Modifier.fillMaxWidth()
                    },
                    shape = RoundedCornerShape(24.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = Color.White.copy(alpha = 0.15f)
                    ),
                    border = null
                ) {
                    // Local copies for the card body. isIncomplete is true when the avatar is null
                    // or empty, or the name is blank or whitespace only.
                    val cardAvatar = selectedAvatar
                    val cardName = childName
                    val cardIsKeyboardOpen = isKeyboardOpen
                    val cardIsLandscape = scale.isLandscape
                    val cardIsTablet = scale.isTabletOrFoldable
                    // Content stays centred until both an avatar and a name are set
                    val isIncomplete = cardAvatar.isNullOrEmpty() || cardName.isBlank()

                    // Phone landscape layout: avatar and name share one row. Their labels
                    // disappear while the keyboard is open, and the age options become a
                    // horizontally scrolling row.
                    if (cardIsLandscape && !cardIsTablet) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = if (cardIsKeyboardOpen) 16.dp else 24.dp,
                                    vertical = if (cardIsKeyboardOpen) 8.dp else 24.dp
                                ),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Until an avatar exists, this layout shows only the label and picker.
                            // An empty string counts as no avatar here, so the name field stays
                            // hidden.
                            if (!cardAvatar.isNullOrEmpty()) {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.Center
                                ) {
                                    if (!cardIsKeyboardOpen) {
                                        Text(
                                            text = "Choose an Avatar",
                                            color = Color.White,
                                            fontSize = scale.subtitleFontSize,
                                            fontWeight = FontWeight.Bold
                                        )
                                        Spacer(Modifier.width(8.dp))
                                    }
                                    // With the keyboard open the picker uses its compact 70dp size
                                    // so the row fits above the keyboard.
                                    AvatarPicker(
                                        avatarUrl = cardAvatar,
                                        scale = scale,
                                        compact = cardIsKeyboardOpen,
                                        onClick = {
                                            val intent = Assembler.appAssembler.avatarListActivity
                                            avatarPickerLauncher.launch(intent)
                                        }
                                    )
                                    Spacer(Modifier.width(if (cardIsKeyboardOpen) 16.dp else 24.dp))
                                    Column(
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        if (!cardIsKeyboardOpen) {
                                            Text(
                                                text = "Child's Name",
                                                color = Color.White,
                                                fontSize = scale.subtitleFontSize,
                                                fontWeight = FontWeight.Bold
                                            )
                                            Spacer(Modifier.height(8.dp))
                                        }
                                        // Edits longer than 12 characters are rejected whole,
                                        // keeping the previous value; pasting 15 characters into
                                        // an empty field changes nothing. Accepted text has its
                                        // first letter capitalised, so typing "emma" stores
                                        // "Emma".
                                        OutlinedTextField(
                                            value = childName,
                                            onValueChange = {
                                                if (it.length <= 12) {
                                                    childName = capitalizeFirstLetter(it)
                                                }
                                            },
                                            modifier = Modifier.width(250.dp),
                                            textStyle = TextStyle(
                                                fontSize = scale.bodyFontSize,
                                                textAlign = TextAlign.Center
                                            ),
                                            placeholder = {
                                                Text(
                                                    text = "Enter name",
                                                    modifier = Modifier.fillMaxWidth(),
                                                    fontSize = scale.bodyFontSize,
                                                    textAlign = TextAlign.Center
                                                )
                                            },
                                            keyboardOptions = KeyboardOptions(
                                                capitalization = KeyboardCapitalization.Words,
                                                autoCorrect = false
                                            ),
                                            singleLine = true,
                                            shape = RoundedCornerShape(16.dp),
                                            colors = OutlinedTextFieldDefaults.colors(
                                                focusedTextColor = Color.Black,
                                                unfocusedTextColor = Color.Black,
                                                focusedContainerColor = Color.White.copy(alpha = 0.9f),
                                                unfocusedContainerColor = Color.White.copy(alpha = 0.9f),
                                                focusedBorderColor = Color.Transparent,
                                                unfocusedBorderColor = Color.Transparent
                                            )
                                        )
                                    }
                                }
                                // The age row shows only after a non-blank name and while the
                                // keyboard is closed, so typing hides it.
                                if (childName.isNotBlank() && !cardIsKeyboardOpen) {
                                    Spacer(Modifier.height(16.dp))
                                    Row(
                                        modifier = Modifier
                                            .horizontalScroll(rememberScrollState())
                                            .fillMaxWidth(),
                                        horizontalArrangement = Arrangement.spacedBy(12.dp)
                                    ) {
                                        // While drawing the cards, the book whose title equals
                                        // selectedAge is copied into selectedAgeBook. This matches
                                        // a prefilled or restored age title with its loaded
                                        // AgeBook in this layout.
                                        for (book in ageBooks) {
                                            if (selectedAge == book.title) {
                                                selectedAgeBook = book
                                            }
                                            // The click lambda ignores the AgeBook that AgeCard
                                            // passes and uses the captured book, updating both the
                                            // book and its title key together.
                                            AgeCard(
                                                uiScale = scale,
                                                ageBook = book,
                                                isSelected = selectedAge == book.title,
                                                onClick = {
                                                    selectedAgeBook = book
                                                    selectedAge = book.title ?: ""
                                                },
                                                isTablet = scale.isTabletOrFoldable
                                            )
                                        }
                                    }
                                }
                            } else {
                                Text(
                                    text = "Choose an Avatar",
                                    color = Color.White,
                                    fontSize = scale.subtitleFontSize,
                                    fontWeight = FontWeight.Bold
                                )
                                Spacer(Modifier.height(16.dp))
                                AvatarPicker(
                                    avatarUrl = cardAvatar,
                                    scale = scale,
                                    compact = cardIsKeyboardOpen,
                                    onClick = {
                                        val intent = Assembler.appAssembler.avatarListActivity
                                        avatarPickerLauncher.launch(intent)
                                    }
                                )
                            }
                        }
                    } else {
                        // Stacked layout for portrait and tablets. Content is centred vertically
                        // while the avatar or name is missing and moves to the top once both are
                        // set, making room for the age grid.
                        Column(
                            modifier = Modifier.fillMaxWidth().padding(24.dp),
                            verticalArrangement = if (isIncomplete) Arrangement.Center else Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = "Choose an Avatar",
                                color = Color.White,
                                fontSize = scale.subtitleFontSize,
                                fontWeight = FontWeight.Bold
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            // compact is always false here, so the picker is 100dp in landscape or
                            // 120dp in portrait.
                            AvatarPicker(
                                avatarUrl = cardAvatar,
                                scale = scale,
                                compact = false,
                                onClick = {
                                    val intent = Assembler.appAssembler.avatarListActivity
                                    avatarPickerLauncher.launch(intent)
                                }
                            )
                            if (!cardAvatar.isNullOrEmpty()) {
                                Spacer(modifier = Modifier.height(12.dp))
                                Text(
                                    text = "Child's Name",
                                    color = Color.White,
                                    fontSize = scale.subtitleFontSize,
                                    fontWeight = FontWeight.Bold
                                )
                                Spacer(modifier = Modifier.height(12.dp))
                                // Same 12-character limit and first-letter capitalisation as the
                                // landscape field, but stretched to the card width.
                                OutlinedTextField(
                                    value = childName,
                                    onValueChange = {
                                        if (it.length <= 12) {
                                            childName = capitalizeFirstLetter(it)
                                        }
                                    },
                                    modifier = Modifier.fillMaxWidth(),
                                    textStyle = TextStyle(
                                        fontSize = scale.bodyFontSize,
                                        textAlign = TextAlign.Center
                                    ),
                                    placeholder = {
                                        Text(
                                            text = "Enter name",
                                            modifier = Modifier.fillMaxWidth(),
                                            fontSize = scale.bodyFontSize,
                                            textAlign = TextAlign.Center
                                        )
                                    },
                                    keyboardOptions = KeyboardOptions(
                                        capitalization = KeyboardCapitalization.Words,
                                        autoCorrect = false
                                    ),
                                    singleLine = true,
                                    shape = RoundedCornerShape(16.dp),
                                    colors = OutlinedTextFieldDefaults.colors(
                                        focusedTextColor = Color.Black,
                                        unfocusedTextColor = Color.Black,
                                        focusedContainerColor = Color.White.copy(alpha = 0.9f),
                                        unfocusedContainerColor = Color.White.copy(alpha = 0.9f),
                                        focusedBorderColor = Color.Transparent,
                                        unfocusedBorderColor = Color.Transparent
                                    )
                                )
                            }
                            // As in the landscape layout, the age options appear only with a
                            // non-blank name and a closed keyboard.
                            if (childName.isNotBlank() && !cardIsKeyboardOpen) {
                                Spacer(modifier = Modifier.height(16.dp))
                                Text(
                                    text = "Choose Age Range",
                                    modifier = Modifier.fillMaxWidth(),
                                    color = Color.White,
                                    fontSize = scale.subtitleFontSize,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center
                                )
                                Spacer(modifier = Modifier.height(16.dp))
                                // Two fixed columns; five age titles, for example, fill rows of
                                // two, two and one.
                                LazyVerticalGrid(
                                    columns = GridCells.Fixed(2),
                                    modifier = Modifier.fillMaxWidth(),
                                    verticalArrangement = Arrangement.spacedBy(12.dp),
                                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                                ) {
                                    // In this layout selectedAgeBook changes only when a card is
                                    // tapped; Next looks a prefilled selectedAge up by title.
                                    items(ageBooks) { book ->
                                        AgeCard(
                                            uiScale = scale,
                                            ageBook = book,
                                            isSelected = selectedAge == book.title,
                                            onClick = {
                                                selectedAgeBook = book
                                                selectedAge = book.title ?: ""
                                            },
                                            isTablet = scale.isTabletOrFoldable
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Next needs a non-null avatar, a non-blank name, a closed keyboard and a loaded age
            // list. Without the list check the button could save with no age options ever shown.
            if (selectedAvatar != null && childName.isNotBlank() && !isKeyboardOpen && ageBooks.isNotEmpty()) {
                Spacer(modifier = Modifier.height(if (scale.isLandscape && isKeyboardOpen) 8.dp else 24.dp))
                val buttonShape = RoundedCornerShape(50)
                // The button is shown as soon as the other fields are ready, but stays disabled
                // until an age title is chosen.
                val saveEnabled = selectedAge.isNotBlank()

                Box(
                    modifier = if (scale.isLandscape) {
                        Modifier.padding(bottom = 10.dp)
                    } else {
                        Modifier
                    },
                    contentAlignment = Alignment.TopStart
                ) {
                    // The age title is looked up in the loaded list first, so a prefilled age
                    // resolves to its AgeBook even when no card was tapped. If no title matches,
                    // for example when the prefilled age is missing from the database list,
                    // selectedAgeBook is passed, which may be the empty default.
                    Button(
                        onClick = {
                            onSave(ageBooks.firstOrNull { it.title == selectedAge } ?: selectedAgeBook, childName, selectedAvatar, selectedAge)
                        },
                        modifier = Modifier
                            .then(primaryButtonModifier(scale))
                            .height(scale.buttonHeight),
                        enabled = saveEnabled,
                        shape = buttonShape,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (saveEnabled)
                                colorResource(id = R.color.redPrimary)
                            else Color.Gray.copy(alpha = 0.5f),
                            contentColor = Color.White,
                            disabledContainerColor = Color.Gray.copy(alpha = 0.5f),
                            disabledContentColor = Color.White.copy(alpha = 0.7f)
                        )
                    ) {
                        Text(
                            text = "Next".uppercase(),
                            fontSize = scale.buttonFontSize,
                            fontWeight = FontWeight.Normal
                        )
                    }
                }
            }
        }
    }
}

/**
 * Only the first character changes, and only when it is lowercase: "emma" becomes "Emma", "eMMA"
 * becomes "EMMA", and "Emma" is unchanged. Blank input, including "" and "   ", is returned as it
 * is. titlecase() returns a String, which can be longer than one character for some letters.
 */
private fun capitalizeFirstLetter(input: String): String {
    if (input.isBlank()) return input
    if (input.isEmpty()) return input
    val firstChar = input[0]
    val capitalized = if (firstChar.isLowerCase()) firstChar.titlecase() else firstChar.toString()
    return capitalized + input.substring(1)
}

/**
 * Draws one tappable age option. The icon is chosen from the exact title text. Selection changes
 * the background to a grey-green, adds a 1.5dp green border, tints the icon and text, and inserts
 * a check mark.
 */
@Composable
fun AgeCard(
    uiScale: UiScale,
    ageBook: AgeBook,
    isSelected: Boolean,
    onClick: (AgeBook) -> Unit,
    isTablet: Boolean
) {
    // Only these five exact title strings get a dedicated image. Any other title, including null
    // or a different spelling from the database, falls back to the profile drawable.
    val imageResId = when (ageBook.title) {
        "1-3 years" -> R.drawable.books_by_age_1_to_3_years
        "3-5 years" -> R.drawable.books_by_age_3_to_5_years
        "5-7 years" -> R.drawable.books_by_age_5_to_7_years
        "7-9 years" -> R.drawable.books_by_age_7_to_9_years
        "9-11 years" -> R.drawable.books_by_age_9_to_11_years
        else -> R.drawable.profile
    }
    // The whole card is the click target, and it hands its own AgeBook to onClick.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(ageBook) },
        colors = CardDefaults.cardColors(
            containerColor = if (isSelected) Color(0xFFC8D2CE) else Color.White
        ),
        border = BorderStroke(
            width = if (isSelected) 1.5.dp else 0.dp,
            color = if (isSelected) Color(0xFF8FBF8A) else Color.LightGray
        ),
        shape = RoundedCornerShape(16.dp)
    ) {
        // A phone in landscape uses 10dp padding on all sides; portrait and tablets use 12dp top
        // and bottom with only 4dp at the sides.
        val verticalPadding = if (uiScale.isLandscape && !uiScale.isTabletOrFoldable) 10.dp else 12.dp
        val horizontalPadding = if (uiScale.isLandscape && !uiScale.isTabletOrFoldable) 10.dp else 4.dp
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = horizontalPadding,
                    end = horizontalPadding,
                    top = verticalPadding,
                    bottom = verticalPadding
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // One colour is shared by the tinted icon, the check mark and the selected text, so
            // the selected state reads as one colour.
            val tintColor = Color(0xFF4A5A56)
            Image(
                painter = painterResource(id = imageResId),
                contentDescription = ageBook.title,
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape),
                colorFilter = if (isSelected) ColorFilter.tint(tintColor) else null
            )

            if (isSelected) {
                Spacer(modifier = Modifier.width(6.dp))
                Image(
                    painter = painterResource(id = R.drawable.ic_done),
                    contentDescription = "Selected",
                    modifier = Modifier.size(16.dp),
                    colorFilter = ColorFilter.tint(tintColor)
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = ageBook.title ?: "",
                color = if (isSelected) tintColor else Color.Black,
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * Circular avatar button with an orange 4dp border. A non-null URL is loaded with Coil, showing
 * the profile drawable until it arrives. A null URL shows an add icon with a looping Lottie
 * pointer over it, and tapping anywhere in the circle calls onClick.
 */
@Composable
fun AvatarPicker(
    avatarUrl: String?,
    scale: UiScale,
    compact: Boolean = false,
    onClick: () -> Unit
) {
    // The composition and its looping progress are created on every call, even when an avatar is
    // shown and the animation is not drawn.
    val composition = rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.avatar_click)
    )

    val lottieState = animateLottieCompositionAsState(
        composition = composition.value,
        iterations = LottieConstants.IterateForever
    )
    // compact only changes the size in landscape: 70dp when compact, 100dp otherwise. Portrait
    // always uses 120dp.
    val avatarSize = when {
        scale.isLandscape && compact -> 70.dp
        scale.isLandscape -> 100.dp
        else -> 120.dp
    }

    Box(
        modifier = Modifier
            .size(avatarSize)
            .clip(CircleShape)
            .border(
                width = 4.dp,
                color = colorResource(id = R.color.orangeAccent),
                shape = CircleShape
            )
            .background(Color.White)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // Only null counts as no avatar here; an empty string still goes to AsyncImage and shows
        // the placeholder.
        if (avatarUrl != null) {
            AsyncImage(
                model = avatarUrl,
                contentDescription = "Avatar",
                modifier = Modifier
                    .size(avatarSize - 5.dp)
                    .clip(CircleShape),
                placeholder = painterResource(id = R.drawable.profile)
            )
        } else {
            Image(
                painter = painterResource(id = R.drawable.add_button),
                contentDescription = "Add Avatar",
                modifier = Modifier.size(40.dp)
            )

            // Box stacks children centred, so the animation draws over the add icon. The graphics
            // layer scales it by 1.5 without clipping its own bounds, but the parent's CircleShape
            // clip still trims it at the circle's edge.
            LottieAnimation(
                composition = composition.value,
                progress = { lottieState.progress },
                modifier = Modifier
                    .graphicsLayer {
                        clip = false
                        scaleX = 1.5f
                        scaleY = 1.5f
                    }
                    .size(
                        when {
                            // The first matching rule wins: compact landscape uses the base size,
                            // tablets 1.25 times it, and the rest 1.1 times it. A 40dp base, for
                            // example, gives 40dp, 50dp or 44dp.
                            compact && scale.isLandscape -> scale.pointerLottieSize
                            scale.isTabletOrFoldable -> scale.pointerLottieSize * 1.25f
                            else -> scale.pointerLottieSize * 1.1f
                        }
                    )
            )
        }
    }
}
