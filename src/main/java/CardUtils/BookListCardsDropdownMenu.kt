/*
 * Builds the overflow-menu entries for a book card inside a dropdown column, choosing them by
 * catType. Outside MY_RESOURCES it offers adding and sharing; inside it, sharing, re-downloading
 * and removal. Every item first closes the menu through showPopupMenu, then checks connectivity,
 * and shows a no-connection toast instead of acting when offline. The real work goes to helper
 * functions or to the nullable callbacks the caller supplies.
 */
package CardUtils

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp
import com.meltalio.core.R
import composemaneger.ComposeDynamicLinkManager
import maneger.FirebaseAnalyticsManager
import pref.UserPreference
import gardevan.skc.com.backend.model.Book
import utils.CheckAll

@Composable
internal fun ColumnScope.BookListCardsDropdownMenu(
    catType: String,
    context: Context,
    book: Book,
    onRedownloadBook: (() -> Unit)?,
    onRemoveBook: ((String) -> Unit)?,
    showPopupMenu: MutableState<Boolean>
) {
    // The comparison is exact, so any catType other than the literal MY_RESOURCES, an empty one
    // included, gets the add item.
    if (catType != "MY_RESOURCES") {
        DropdownMenuItem(
            text = {
                Text(
                    text = "Add to My List",
                    fontSize = 13.sp
                )
            },
            onClick = {
                showPopupMenu.value = false
                if (!CheckAll.isNetWorkStatusAvailable(context)){
                    // Offline clicks only show this message, and the menu is already closed, so
                    // the user must reopen it to retry.
                    Toast.makeText(
                        context,
                        context.getString(R.string.no_internet_connection1),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
                else{
                    addBookToMyList(book.book_id,context)
                }
            }
        )
    }

    // Sharing is the one entry shown for every catType, and the link is generated from the book id
    // alone.
    DropdownMenuItem(
        text = {
            Text(
                text = "Share Book",
                fontSize = 13.sp
            )
        },
        onClick = {
            showPopupMenu.value = false
            if (!CheckAll.isNetWorkStatusAvailable(context)){
                Toast.makeText(
                    context,
                    context.getString(R.string.no_internet_connection1),
                    Toast.LENGTH_SHORT,
                ).show()
            }
            else{
                ComposeDynamicLinkManager().ComposeGenerateDynamicLinkForBook(context,book.book_id)
            }

        }
    )

    if (catType == "MY_RESOURCES") {
        DropdownMenuItem(
            text = {
                Text(
                    text = "Re-Download Book",
                    fontSize = 13.sp
                )
            },
            onClick = {
                showPopupMenu.value = false
                if (!CheckAll.isNetWorkStatusAvailable(context)){
                    Toast.makeText(
                        context,
                        context.getString(R.string.no_internet_connection1),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
                else{
                    // Re-download is left entirely to the caller; when onRedownloadBook is null
                    // the click closes the menu and does nothing more.
                    onRedownloadBook?.invoke()
                }
            }
        )
    }

    // This is a separate block with the same condition as the one above, so in MY_RESOURCES the
    // items appear in the order Share, Re-Download, Remove.
    if (catType == "MY_RESOURCES") {
        DropdownMenuItem(
            text = {
                Text(
                    text = "Remove Book",
                    fontSize = 13.sp
                )
            },
            onClick = {
                showPopupMenu.value = false
                if (!CheckAll.isNetWorkStatusAvailable(context)){
                    Toast.makeText(
                        context,
                        context.getString(R.string.no_internet_connection1),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
                else{
                    // childName stays empty unless a user is logged in and child details are
                    // present.
                    var childName = ""
                    val userPreference = UserPreference.getInstance(context)
                    if (userPreference.isLoggedIn && userPreference.childDetail != null) {
                        val name = userPreference.childDetail?.child_name ?: ""
                        // Only the child's first name is shown in the confirmation message
                        childName = if (!name.isBlank()) {
                            // Keeps the text before the first space, so "Ana Maria" becomes "Ana";
                            // a name with no space is used whole.
                            if (name.contains(" ")) name.substring(0, name.indexOf(" ")) else name
                        } else ""
                    }
                    // The analytics event and the caller's onRemoveBook callback both run before
                    // the removal result arrives, so the caller is told of the removal even when
                    // the request later reports failure.
                    FirebaseAnalyticsManager.updateBookRemovedFromList(context, book.book_id)
                    onRemoveBook?.invoke(book.book_id)
                    // The callback gets true on success. Failure shows a generic error toast, and
                    // success shows a message built with the child's first name.
                    removeBookFromMyResources(book.book_id, context) { success ->
                        if (!success) {
                            Toast.makeText(
                                context,
                                context.getString(R.string.something_went_wrong),
                                Toast.LENGTH_SHORT,
                            ).show()
                        } else {
                            Toast.makeText(
                                context,
                                "This book has been removed from $childName's list ",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        )
    }
}
