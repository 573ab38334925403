/*
 * Click handler that creates a dynamic link for a book through ComposeDynamicLinkManager when
 * CheckAll reports a network connection. Without a connection it shows a short no-internet toast
 * instead.
 */
package fragments.JetPackCompose

import android.content.Context
import android.widget.Toast
import com.meltalio.core.R
import composemaneger.ComposeDynamicLinkManager
import utils.CheckAll

class GenerateBookLinkAction(
    private val context: Context,
    private val bookId: String
) : (() -> Unit) {
    override fun invoke() {
        if (!CheckAll.isNetWorkStatusAvailable(context)) {
            Toast.makeText(
                context,
                context.getString(R.string.no_internet_connection1),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // A new manager is created on every click that has a connection.
            val manager = ComposeDynamicLinkManager()
            manager.ComposeGenerateDynamicLinkForBook(context, bookId)
        }
    }
}
