/*
 * Renders a rounded search bar with a search icon, a single-line text field and a clear button,
 * plus, on the search screen, a circular mic button that opens a voice dialog. The shown text
 * comes from the caller's searchText or, when searchInPlace is true, from an internal state that
 * is reset whenever searchText changes. Every edit, clear and voice result is reported through
 * onSearchTextChanged. A lifecycle observer sets a Boolean flag on resume and pause, and a keyed
 * effect turns that flag into a focus request or a focus clear. Submitting either reports the text
 * or, outside in-place mode, opens SearchActivity.
 */
@file:JvmName("SearchHeaderKt")

package CardUtils

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.meltalio.readtome.SearchActivity
import dialog.VoiceBottomDialogCompose

/**
 * Outside in-place mode the field displays searchText, so callers must feed each reported value
 * back as searchText; an edit that is not echoed back leaves the shown text unchanged.
 */
@Composable
fun SearchHeader(
    searchText: String,
    onSearchTextChanged: (String) -> Unit,
    focusManager: FocusManager,
    placeholder: String = stringResource(id = com.meltalio.core.R.string.search_products),
    searchInPlace: Boolean = false,
    isSearchScreen: Boolean = false,
    mDefaultColor: Color = Color.Black

) {
    val context = LocalContext.current
    // The cast yields null when the composition context is not itself an Activity. With null, the
    // search action never navigates and the mic tap and voice dialog do nothing.
    val activity = context as? Activity

    //LifeCycle Triggered method
    val lifecycleOwner = LocalLifecycleOwner.current

    // Maintain internal state when searchInPlace is true
    val internalSearchTextState = remember(searchText) { mutableStateOf(searchText) }
    // internalSearchTextState is recreated whenever searchText changes, so a new caller value
    // replaces typed text. For example, internal "ca" followed by searchText "dog" gives a fresh
    // state holding "dog".
    val currentSearchText = if (searchInPlace) internalSearchTextState.value else searchText

    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp)
    ) {
        // Both references are always created, even when the mic box is not composed; the search
        // row links to micBox only when isSearchScreen is true.
        val (searchBox, micBox) = createRefs()
        val showVoiceDialog = remember { mutableStateOf(false) }

// === STATE TO TRACK FOCUS ===
        val focusRequesterSearch = remember { FocusRequester() }
        // Stays false until an ON_RESUME arrives; in in-place mode no observer is registered, so
        // it stays false and the effect below only clears focus.
        val showFocusSearchBox = remember { mutableStateOf(false) }

// === SIDE EFFECTS ===
        LaunchedEffect(showFocusSearchBox.value) {
            // Keyed on the flag's value, so the block runs at first composition and then only on
            // true/false transitions. On true the field takes focus and the internal text is
            // re-sent; for example, resuming with "cat" calls onSearchTextChanged("cat").
            if (showFocusSearchBox.value) {
                focusRequesterSearch.requestFocus()
                onSearchTextChanged(internalSearchTextState.value)
            } else {
                // Also runs on first composition while the flag is still false, clearing whatever
                // focus exists.
                focusManager.clearFocus()
            }
        }


        if (!searchInPlace) {
            // === OBSERVE LIFECYCLE TO REQUEST FOCUS ON RESUME ===
            DisposableEffect(lifecycleOwner) {
                val observer = LifecycleEventObserver { _, event ->
                    when (event) {
                        Lifecycle.Event.ON_RESUME -> {
                            // Request focus when this screen comes to foreground
                            showFocusSearchBox.value = true
                        }

                        Lifecycle.Event.ON_PAUSE -> {
                            // Clear focus when app goes to background or navigates away
                            showFocusSearchBox.value = false
                        }

                        else -> {}
                    }
                }
                // addObserver replays lifecycle events up to the owner's current state, so adding
                // it while the owner is already resumed sets the flag to true at once.
                lifecycleOwner.lifecycle.addObserver(observer)

                onDispose {
                    // Removing the observer on dispose, or when lifecycleOwner changes, keeps a
                    // previous owner from toggling the flag; resetting it to false then clears
                    // focus through the effect above if this composition is still active.
                    lifecycleOwner.lifecycle.removeObserver(observer)
                    showFocusSearchBox.value = false
                }
            }
        }

// === SEARCH BOX ROW ===
        Row(
            modifier = Modifier
                .constrainAs(searchBox) {
                    // The row's width fills the space between its start and end links, so on the
                    // search screen it shrinks to leave the mic box plus an 8dp gap.
                    width = Dimension.fillToConstraints
                    start.linkTo(parent.start)

                    if (isSearchScreen) {
                        // End constraint when mic is present
                        end.linkTo(micBox.start, margin = 8.dp)
                    } else {
                        // Constrain end to screen border when no mic
                        end.linkTo(parent.end)
                    }
                }
                .background(
                    color = colorResource(id = com.meltalio.core.R.color.filter_white),
                    shape = RoundedCornerShape(10.dp)
                )
                .padding(horizontal = 2.dp, vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {


            // Search Icon (Left)
            Icon(
                imageVector = Icons.Filled.Search,
                contentDescription = "Search",
                modifier = Modifier.size(35.dp),
                tint = colorResource(id = com.meltalio.core.R.color.text_default)
            )

            // Text Field
            BasicTextField(
                value = currentSearchText,
                onValueChange = { newValue ->
                    // Update both internal state and external callback
                    internalSearchTextState.value = newValue
                    onSearchTextChanged(newValue)
                },
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequesterSearch),
                textStyle = TextStyle(
                    color = colorResource(id = com.meltalio.core.R.color.text_default), fontSize = 16.sp
                ),
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                cursorBrush = SolidColor(mDefaultColor),
                keyboardActions = KeyboardActions(onDone = {
                    if (searchInPlace) {
                        // Done re-reports the internal text in in-place mode even when it is
                        // empty; focus is cleared in both modes.
                        onSearchTextChanged(internalSearchTextState.value)
                    }
                    focusManager.clearFocus()
                }, onSearch = {
                    if (searchInPlace) {
                        // If searchInPlace, pass the text to the callback
                        if (currentSearchText.isNotEmpty()) {
                            // Empty text is ignored on Search in both modes, and only the focus
                            // clear below still runs.
                            onSearchTextChanged(currentSearchText)
                        }
                    } else {
                        // If not searchInPlace, navigate to search screen
                        if (currentSearchText.isNotEmpty() && activity != null) {
                            // Sends the text under "searchBook" and false under "is_voice" to
                            // SearchActivity through startWithoutFinish; nothing is launched
                            // without an Activity.
                            activity.startWithoutFinish(
                                context, SearchActivity::class.java, arrayOf(Pair("is_voice", false), Pair("searchBook", currentSearchText))
                            )
                        }
                    }
                    // Clear focus after action
                    focusManager.clearFocus()
                }), decorationBox = { innerTextField ->
                    Row(
                        modifier = Modifier.padding(start = 2.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Show placeholder if no text
                        if (currentSearchText.isEmpty()) {
                            // The placeholder sits before the inner field in the same Row and
                            // disappears as soon as any character is present.
                            Text(
                                text = placeholder, color = Color.Gray, fontSize = 16.sp
                            )
                        }
                        innerTextField()
                    }
                })

            // Clear Icon
            if (currentSearchText.isNotEmpty()) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = "Clear Search",
                    modifier = Modifier
                        .size(24.dp)
                        .padding(end = 4.dp)
                        .background(Color.Transparent)
                        .clickable {
                            // Clearing focus and then requesting it again leaves the now-empty
                            // field focused, so typing can continue.
                            internalSearchTextState.value = ""
                            onSearchTextChanged("")
                            focusManager.clearFocus()
                            focusRequesterSearch.requestFocus()
                        },
                    tint = colorResource(id = com.meltalio.core.R.color.text_default)
                )
            }
        }

// === MIC ICON as Separate Square Box (Only if isSearchScreen == true) ===
        if (isSearchScreen) {
            // clickable comes before padding, so the whole 34dp box is the tap target, while the
            // circular background is drawn only inside the 14dp side paddings.
            Box(
                modifier = Modifier
                    .constrainAs(micBox) {
                        // Position mic box at the end, to the right of search box (which ends at
                        // its start, so it is not linked back to the search box's end)
                        end.linkTo(parent.end)
                        // Tying top and bottom to the search row centres the mic box vertically on
                        // it.
                        top.linkTo(searchBox.top)
                        bottom.linkTo(searchBox.bottom)
                    }
                    .size(34.dp) // Slightly smaller than search box height
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            if (activity != null) {
                                showVoiceDialog.value = true
                            }
                        }
                    )
                    .padding(start = 14.dp, end = 14.dp) // Horizontal padding
                    .background(
                        color = colorResource(id = com.meltalio.core.R.color.filter_white),
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = com.meltalio.core.R.drawable.ic_mic),
                    contentDescription = "Voice Search",
                    modifier = Modifier.size(28.dp),
                    tint = colorResource(id = com.meltalio.core.R.color.text_default)
                )
            }
        }
        // The dialog stays composed until its dismiss callback resets the flag.
        if (activity != null && showVoiceDialog.value) {
            VoiceBottomDialogCompose(activity, {
                showVoiceDialog.value = false
            }, { resultText ->
                val newText = resultText ?: ""
                // A null result becomes an empty string, which clears both the internal text and
                // the caller's text. The last argument to the dialog is !searchInPlace.
                internalSearchTextState.value = newText
                onSearchTextChanged(newText)
            }, !searchInPlace)
        }
    }
}
