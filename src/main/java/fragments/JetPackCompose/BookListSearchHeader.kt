/*
 * A Compose header row for searching a book list. It contains a rounded text field with a search
 * icon and placeholder, plus an optional clear button, an optional round microphone button and an
 * optional filter section set off by a thin divider. The text is hoisted: the field always shows
 * searchText and reports each edit through onSearchTextChanged, so the caller must store the new
 * value and pass it back for typing to appear. Focus is dropped in three ways: the IME search
 * action, the clear button, and ClearFocusWhenKeyboardHidden, which watches both Compose IME
 * insets and the view's global layout.
 */
package fragments.JetPackCompose

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalio.core.R

/**
 * The filter section only appears when showFilter is true and onFilterClick is non-null.
 * showFilter on its own still changes the search box weight and adds the divider.
 */
@Composable
fun BookListSearchHeader(
    searchText: String,
    onSearchTextChanged: (String) -> Unit,
    name: String,
    showFilter: Boolean = false,
    filterText: String = "",
    isFilterActive: Boolean = false,
    onFilterClick: (() -> Unit)? = null,
    filterEnabled: Boolean,
    onVoiceClick: (() -> Unit)? = null,
) {

    // Measured width of the placeholder text
    var textWidth by remember { mutableStateOf(0) }
    // The keyboard controller is nullable, which is why every hide call below uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // Called on each recomposition of the header, but its effects are keyed, so they do not
    // restart unless IME visibility or the view changes.
    ClearFocusWhenKeyboardHidden()

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(color = colorResource(id = R.color.colorPrimary))
            .padding(vertical = 8.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Weighted children share the width left after the fixed-size mic box. Example: with
        // showFilter and onFilterClick set, the weights are 4.75, 0.5 and 4.75, so the search box
        // gets 4.75/10, about 47.5 percent. With showFilter but no onFilterClick, it gets
        // 4.75/5.25, about 90 percent.
        Box(
            modifier = Modifier
                .weight(if (showFilter) 4.75f else 1f)
                .fillMaxHeight()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = colorResource(id = R.color.filter_white),
                        shape = RoundedCornerShape(10.dp)
                    )
                    .padding(horizontal = 8.dp, vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Filled.Search,
                    contentDescription = "Search",
                    modifier = Modifier.size(32.dp),
                    tint = colorResource(id = R.color.text_default),
                )

                // The search icon plus this spacer take a fixed 34dp before the weighted text
                // area.
                Spacer(modifier = Modifier.width(2.dp))

                // weight(1f) gives the text field whatever width is left after the search icon,
                // the spacer and the clear icon when it is shown.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 8.dp)
                ) {
                    // singleLine keeps the field to one line. The search IME action hides the
                    // keyboard and clears focus without sending any extra callback to the caller.
                    BasicTextField(
                        value = searchText,
                        onValueChange = { onSearchTextChanged(it) },
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = true,
                        textStyle = TextStyle(
                            color = colorResource(id = R.color.text_default),
                            fontSize = 16.sp
                        ),
                        decorationBox = { innerTextField ->
                            Box(
                                modifier = Modifier.fillMaxWidth(),
                                contentAlignment = Alignment.CenterStart
                            ) {
                                // The placeholder shares the Box with the editable text, both
                                // start-aligned. It is drawn first, so it sits underneath and
                                // vanishes as soon as searchText has any character.
                                if (searchText.isEmpty()) {
                                    Text(
                                        text = "Search in $name",
                                        modifier = Modifier
                                            .onGloballyPositioned { coordinates ->
                                                textWidth = coordinates.size.width
                                            },
                                        color = colorResource(id = R.color.text_default),
                                        fontSize = 16.sp
                                    )
                                }
                                // BasicTextField expects its decorationBox to call innerTextField
                                // once. That call is what draws the editable text and cursor.
                                innerTextField()
                            }
                        },
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(
                            onSearch = {
                                keyboardController?.hide()
                                focusManager.clearFocus()
                            }
                        ),
                        cursorBrush = SolidColor(colorResource(id = R.color.colorPrimary))
                    )
                }

                // Because this remember sits inside the conditional, its interaction source is
                // dropped when the text empties and created again when text returns.
                if (searchText.isNotEmpty()) {
                    val interactionSource = remember { MutableInteractionSource() }
                    // Clearing sends an empty string to the caller, then hides the keyboard and
                    // drops focus. indication = null means no ripple is shown on tap.
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = "Clear Search",
                        modifier = Modifier
                            .size(24.dp)
                            .padding(end = 4.dp)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = {
                                    onSearchTextChanged("")
                                    keyboardController?.hide()
                                    focusManager.clearFocus()
                                }
                            ),
                        tint = colorResource(id = R.color.text_default)
                    )
                }
            }
        }

        // The mic button only exists when a callback is supplied, and the callback is passed
        // straight to clickable.
        if (onVoiceClick != null) {
            val interactionSource = remember { MutableInteractionSource() }

            // RoundedCornerShape(50) rounds by 50 percent, so the 34dp square becomes a circle.
            // clip comes before background so the white fill is circular too.
            Box(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(34.dp)
                    .clip(RoundedCornerShape(50))
                    .background(colorResource(id = R.color.filter_white))
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onVoiceClick
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The 28dp icon leaves a 3dp margin on each side inside the 34dp circle.
                Icon(
                    painter = painterResource(id = R.drawable.ic_mic),
                    contentDescription = "Voice Search",
                    modifier = Modifier.size(28.dp),
                    tint = colorResource(id = R.color.text_default)
                )
            }
        }

        // The divider keeps its 0.5 weight even when onFilterClick is null, so the space beside it
        // stays reserved.
        if (showFilter) {
            Box(
                modifier = Modifier
                    .weight(0.5f)
                    .fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {
                // Padding is applied before background, so the 0.5dp line stops 4dp short of the
                // top and bottom.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(0.5.dp)
                        .padding(vertical = 4.dp)
                        .background(colorResource(id = R.color.default_text_color))
                )
            }
        }

        // The whole row, icon plus label, is the tap target, with no ripple.
        if (showFilter && onFilterClick != null) {
            val interactionSource = remember { MutableInteractionSource() }

            Row(
                modifier = Modifier
                    .weight(4.75f)
                    .fillMaxHeight()
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onFilterClick
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.filter_icon),
                    contentDescription = "Filter",
                    tint = colorResource(id = R.color.colorPrimary)
                )
                Spacer(modifier = Modifier.width(5.dp))
                // The label takes the rest of the row after the icon and the 5dp spacer. Its color
                // switches to the primary color while isFilterActive is true.
                Text(
                    text = filterText,
                    modifier = Modifier.weight(1f),
                    color = if (isFilterActive)
                        colorResource(id = R.color.colorPrimary)
                    else
                        colorResource(id = R.color.text_default),
                    fontSize = 14.sp
                )
            }
        }
    }
}

/**
 * Forces focus out of any text field when the soft keyboard disappears, using two independent
 * signals.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ClearFocusWhenKeyboardHidden() {
    val view = LocalView.current
    val focusManager = LocalFocusManager.current
    // Reading isImeVisible subscribes this composable to IME inset changes, so it recomposes
    // whenever the keyboard shows or hides.
    val imeVisible = WindowInsets.isImeVisible

    // Keyed on imeVisible, so the effect restarts on each change. It also runs on first
    // composition, meaning focus is cleared at once if the keyboard is not already showing.
    LaunchedEffect(imeVisible) {
        if (!imeVisible) {
            focusManager.clearFocus(true)
        }
    }

    // Keyed on the view. The listener is registered on that view's tree observer and removed in
    // onDispose, so it does not outlive the header or a change of view.
    DisposableEffect(view) {
        // Falls back to the composable's own view if no content container is found.
        val rootView = view.findViewById<View>(android.R.id.content) ?: view
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // If rootWindowInsets is not yet available, the inset counts as 0 and heightDiff is
            // just the height. Example: height 1800 and bottom inset 1750 give 50, which clears
            // focus. Height 1800 and inset 900 give 900, which does not.
            val heightDiff = rootView.height - (rootView.rootWindowInsets?.systemWindowInsetBottom ?: 0)
            // Runs on every global layout pass, so focus is cleared repeatedly while the condition
            // holds.
            if (heightDiff <= 100) {
                focusManager.clearFocus(true)
            }
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)

        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
}
