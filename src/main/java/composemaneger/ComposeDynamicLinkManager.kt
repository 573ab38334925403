package composemaneger

import android.app.Activity
import android.content.Context
import maneger.DynamicLinkManager

/** The Compose screens' way to share a book: the same share sheet as DynamicLinkManager's. */
class ComposeDynamicLinkManager {

    fun ComposeGenerateDynamicLinkForBook(context: Context, bookId: String?) {
        DynamicLinkManager.generateDynamicLinkForBook(context as Activity, bookId)
    }
}
