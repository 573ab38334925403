package fragments

import android.content.Context
import com.meltalio.core.signup.SingUpUtil
import pref.UserPreference

/** The book details' "add to My Resources", which the cards, sign-up and the player call. */
class FireBaseBookDetailsFragment {
    companion object {
        /** Adds the book to the signed-in child's my-resources, as sign-up does. */
        @JvmStatic
        fun addBookToMyResources(context: Context?, bookId: String?) {
            if (bookId == null) return
            val preference = UserPreference.getInstance(context)
            SingUpUtil.addBookToMyResources(bookId, preference.userUid, preference.childUniqueKey)
        }
    }
}
